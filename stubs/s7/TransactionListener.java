// Stand-in for the billing library's transaction (verify) listener.
package s7;

import com.android.billingclient.api.Purchase;

public interface TransactionListener {
    void onTransactionStateResult(int code, String msg, String croId);

    void onVerifyResult(int code, String msg, Purchase purchase, String extraData, String platData);
}
