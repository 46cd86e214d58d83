// Stand-in for the billing library's product-query listener.
package s7;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface SkuQueryListener {
    void onSkuQueryResult(int code, String msg, List<ProductDetails> data);
}
