// Stand-in for the billing library's IapLifecycle: an unpaid store holding only the products and purchases a test adds.
package com.lambda.common.iap.core;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
import static com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
import static com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED;

import android.app.Activity;

import androidx.lifecycle.LifecycleObserver;

import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import s7.ConsumeListener;
import s7.IapListener;
import s7.PurchaseListener;
import s7.PurchaseQueryListener;
import s7.SkuQueryListener;
import s7.TransactionListener;

public class IapLifecycle implements LifecycleObserver {
    private static final int PAID = -123;
    private final List<ProductDetails> products = new ArrayList<>();
    private final Map<String, List<Purchase>> purchases = new HashMap<>();
    public final List<ConsumeListener> consumeListeners = new ArrayList<>();
    public final List<TransactionListener> transactionListeners = new ArrayList<>();
    public final List<IapListener> iapListeners = new ArrayList<>();

    public void addProduct(ProductDetails product) {
        products.add(product);
    }

    // A held purchase of a product stands for the user's payment: purchase() of it verifies it (and consumes it when inapp).
    public void addPurchase(String type, Purchase purchase) {
        held(type).add(purchase);
    }

    private List<Purchase> held(String type) {
        return purchases.computeIfAbsent(type, k -> new ArrayList<>());
    }

    public void addOnConsumeListener(ConsumeListener listener) {
        consumeListeners.add(listener);
    }

    public void addOnTransactionListener(TransactionListener listener) {
        transactionListeners.add(listener);
    }

    public void addOnIapListener(IapListener listener) {
        iapListeners.add(listener);
    }

    public void querySku(String type, List<String> skus, SkuQueryListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails p : products) {
            if (p.getProductType().equals(type) && skus.contains(p.getProductId())) {
                found.add(p);
            }
        }
        // Answers at once on the calling thread, using only the products a test added and never a
        // store; when nothing matches, the result is ITEM_UNAVAILABLE.
        listener.onSkuQueryResult(found.isEmpty() ? ITEM_UNAVAILABLE : OK, found.isEmpty() ? "Item unavailable" : "", found);
    }

    public void queryPurchase(String type, PurchaseQueryListener listener) {
        listener.onPurchaseQueryResult(OK, "", new ArrayList<>(held(type)));
    }

    public void purchase(Activity activity, String sku, String extraData, String platData, int quantity, String type,
                         String offerToken, String oldToken, PurchaseListener listener) {
        // No billing screen opens here. A held purchase of the sku stands for the payment, and
        // without one the flow ends as USER_CANCELED, whereas a real Play Billing flow waits for
        // the user.
        querySku(type, Collections.singletonList(sku), (code, msg, data) -> {
            listener.onPurchaseRequest(code, msg);
            if (code != OK) {
                fail(code);
                return;
            }
            String price = data.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice();
            Purchase paid = null;
            for (Purchase p : held(type)) {
                if (p.getProducts().contains(sku)) {
                    paid = p;
                }
            }
            if (paid == null) {
                listener.onPurchaseResult(USER_CANCELED, "User canceled", null, price);
                fail(USER_CANCELED);
                return;
            }
            listener.onPurchaseResult(OK, "", paid, price);
            for (TransactionListener l : transactionListeners) {
                l.onVerifyResult(OK, "", paid, extraData, platData);
            }
            if (ProductType.INAPP.equals(type)) {
                held(type).remove(paid);
                for (ConsumeListener l : consumeListeners) {
                    l.onConsumeResult(OK, "", paid);
                }
            }
            for (IapListener l : iapListeners) {
                // PAID is a code fixed by this stub, and the title and content ids passed here are
                // 0.
                l.onIapResult(PAID, 0, 0, paid.getOrderId());
            }
        });
    }

    private void fail(int code) {
        for (IapListener l : iapListeners) {
            l.onIapResult(code, 0, 0, null);
        }
    }
}
