// Stand-in for the billing library's consume listener.
package s7;

import com.android.billingclient.api.Purchase;

public interface ConsumeListener {
    void onConsumeResult(int code, String msg, Purchase purchase);
}
