// Stand-in for the billing library's purchase-flow listener.
package s7;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onPurchaseRequest(int code, String msg);

    void onPurchaseResult(int code, String msg, Purchase purchase, String price);
}
