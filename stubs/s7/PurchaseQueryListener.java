// Stand-in for the billing library's purchase-query listener.
package s7;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseQueryListener {
    void onPurchaseQueryResult(int code, String msg, List<? extends Purchase> purchases);
}
