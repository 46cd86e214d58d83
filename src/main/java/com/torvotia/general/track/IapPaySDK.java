/*
 * Wraps an in-app billing library so the app can query prices, check existing purchases and
 * subscriptions, and start one-time purchases, reporting each outcome through an AdBackListener as
 * a status code (0 success, 1 fail) plus a string. init must run first: it is the only place that
 * assigns mContext and mIapLifecycle, registers the lifecycle observers, configures IapClient and
 * attaches the consume, transaction and result listeners. pay then stores the goods id, order id
 * and listener on the singleton and launches the purchase. The listeners registered in init later
 * read and update those same fields (mGoodsId, mOrderId, mGPOrderId, mCode, mErrorMsg) and deliver
 * the final result to the stored listener. Only one purchase is tracked at a time.
 */
package com.torvotia.general.track;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import b9.Converter;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.util.CollectionUtils;
import com.torvotia.general.Constants;
import com.torvotia.general.ad.AdBackListener;
import com.torvotia.general.ad.AdEvent;
import com.torvotia.general.ad.AdLog;
import com.torvotia.general.ad.AppOpenManager;
import com.torvotia.general.lifecycle.ActivityLifecycleTracker;
import com.torvotia.general.utils.LogUtils;
import com.torvotia.general.utils.ThreadUtils;
import com.lambda.common.iap.core.IapLifecycle;
import com.lambda.common.iap.google.BillingClientLifecycle;

import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import r7.InitFlags;

import s7.BillingConfig;
import s7.ConsumeListener;
import s7.IapListener;
import s7.PurchaseListener;
import s7.PurchaseQueryListener;
import s7.SkuQueryListener;
import s7.TransactionListener;

import u7.IapClient;

import x7.Config;

import z7.NetworkInfo;
import z7.Prefs;
import z7.Util;

public class IapPaySDK {
    private static final String TAG = "IapPaySDK.";
    /**
     * Status values passed as the first argument of AdBackListener.onBack.
     */
    private static final int iError = 2;
    private static final int iFail = 1;
    private static final int iSuccess = 0;
    private static IapPaySDK instance;
    private Activity mContext;
    public String mGoodsId = "";
    public String mOrderId = "";
    public String mGPOrderId = "";
    /**
     * Holds the "&"-joined account ids built during one checkPayOrder query; it is reset at the
     * start of each call.
     */
    private String checkPayOrderBack;
    private AdBackListener mAdRewardListener;
    /**
     * Product details from the last successful getPrice query; getPrice2 polls until this is
     * non-null.
     */
    private List<ProductDetails> mPriceList;
    /**
     * mCode and mErrorMsg hold the code and message from the latest transaction-state or verify
     * callback.
     */
    public int mCode = 0;
    public String mErrorMsg = "";
    private static final AtomicBoolean isInit = new AtomicBoolean();
    /**
     * While true, pay first starts a price query; getPrice sets it back to true whenever the price
     * query fails.
     */
    public boolean isGetPriceFirst = true;
    public IapLifecycle mIapLifecycle;

    private IapPaySDK() {
    }

    public static IapPaySDK getInstance() {
        if (instance == null) {
            instance = new IapPaySDK();
        }
        return instance;
    }

    private void payCompleteEvent(int status, String context) {


    }

    /**
     * Builds a snapshot of app, device, network, locale and install data for a payment event. Any
     * exception stops filling and is only logged, so callers may receive a partly filled object.
     */
    private static JSONObject getPayBase(Context context, String orderId) {
        JSONObject jSONObject = new JSONObject();

        try {
            jSONObject.put("event", "paymentInit");
            jSONObject.put("edata", "");
            jSONObject.put("game_order_id", orderId);
            jSONObject.put("rid", UUID.randomUUID().toString());
            jSONObject.put("ets", System.currentTimeMillis());
            jSONObject.put("app", context.getPackageName());
            jSONObject.put("avc", Util.getVersionCode(context));
            jSONObject.put("uid", Util.getDeviceId(context));
            jSONObject.put("did", Util.getDeviceId(context));
            jSONObject.put("lang", Util.getLanguage());
            jSONObject.put("os", "android");
            jSONObject.put("osv", Build.VERSION.RELEASE);
            jSONObject.put("mfr", Build.MANUFACTURER);
            jSONObject.put("brand", Build.BRAND);
            jSONObject.put("model", Build.MODEL);
            long installTime = Config.Install.installTime;
            // A stored install time of 0 means none was recorded, so the package's first-install
            // time is read instead.
            if (installTime == 0) {
                installTime = Util.getFirstInstallTime(context);
            }
            jSONObject.put("fi", installTime);
            jSONObject.put("fe", Config.Install.installSource);
            jSONObject.put("sh", Util.formatDimension(Util.getScreenHeight(context)));
            jSONObject.put("sw", Util.formatDimension(Util.getScreenWidth(context)));
            jSONObject.put("so", Util.getStorageSize(context));
            jSONObject.put("nt", NetworkInfo.getNetworkType(context));
            jSONObject.put("cr", NetworkInfo.getCarrierName(context));
            jSONObject.put("mccmnc", NetworkInfo.getMccMnc(context));
            jSONObject.put("lat", Prefs.prefs.getFloat("Latitude", 0.0f));
            jSONObject.put("lon", Prefs.prefs.getFloat("Longitude", 0.0f));
            // The zone offset in milliseconds becomes whole hours through integer division, e.g.
            // +5:30 = 19800000 ms → 330000 → 5500 → 5, so half-hour zones are truncated.
            jSONObject.put("tzoff", (((TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60) / 60) / 1000));
            jSONObject.put("rf", Prefs.getString("referrer", ""));
            jSONObject.put("dl", Prefs.getString("deeplink", ""));
            jSONObject.put("imei", "");
            jSONObject.put("andid", Util.getAndroidId(context));
            jSONObject.put("oaid", "");
        } catch (Exception e) {
            LogUtils.d("IapPaySDK.getPayBase error=" + e);
        }
        return jSONObject;
    }

    private static final String payTips01 = "Oops, we're not ready yet! \nPlease try again later";

    private static void makeToast(String content) {
        // The toast is attached to whichever activity the lifecycle tracker reports as current.
        Toast toast = Toast.makeText(ActivityLifecycleTracker.getCurrentActivity(), content, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showToast(String content) {
        LogUtils.d("IapPaySDK.showToast,msg=" + content);
        // The toast is posted to the UI thread because Toast must be created and shown there, and
        // the callbacks may run on other threads.
        ThreadUtils.runOnUiThread(() -> makeToast(content));
    }

    //检查支付订单
    public void checkPayOrder(AdBackListener adRewardListener) {
        // Clearing the field keeps ids from an earlier query out of this result.
        checkPayOrderBack = null;
        IapLifecycle iapLifecycle = mIapLifecycle;
        PurchaseQueryListener purchaseQueryListener = new PurchaseQueryListener() {
            @Override
            public void onPurchaseQueryResult(int code, @Nullable String msg, @NonNull List<? extends Purchase> purchases) {
                LogUtils.d("IapPaySDK.onPurchaseQueryResult,code=" + code + ",msg=" + msg + ",purchases=" + purchases.toString());
                // Account ids of all returned one-time purchases are joined with "&", e.g. ids
                // "A1" and "B2" give "A1&B2".
                if (purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                        if (checkPayOrderBack == null) {
                            checkPayOrderBack = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                        } else {
                            checkPayOrderBack = checkPayOrderBack + "&" + purchase.getAccountIdentifiers().getObfuscatedAccountId();
                        }
                    }
                }
                // If no purchases came back, the query code is reported as a string with the fail
                // status; otherwise the joined ids are reported with success.
                if (checkPayOrderBack == null) {
                    if (adRewardListener != null) {
                        adRewardListener.onBack(iFail, "" + code);
                    }
                } else {
                    if (adRewardListener != null) {
                        adRewardListener.onBack(iSuccess, checkPayOrderBack);
                    }
                }
            }
        };
        Intrinsics.checkNotNullParameter(iapLifecycle, "iapLifecycle");
        iapLifecycle.queryPurchase("inapp", purchaseQueryListener);
    }

    public void checkSubscribeState(AdBackListener adRewardListener) {
        // Succeeds with the purchase token of the first returned subscription, or fails with the
        // query message when none exist; the listener must be non-null.
        mIapLifecycle.queryPurchase("subs", (code, msg, purchases) -> {
            LogUtils.d(TAG + "checkSubscribeState,code=" + code + ",purchases=" + purchases);
            if (purchases.isEmpty()) {
                adRewardListener.onBack(iFail, msg);
            } else {
                adRewardListener.onBack(iSuccess, purchases.get(0).getPurchaseToken());
            }
        });
    }

    //获取商品价格
    public void getPrice(final String goodsId, final String skuType, final AdBackListener adRewardListener) {
        // Always queries the one-time product type, whatever skuType says. On success it caches
        // the product list and hands off to getPrice2; on failure it reports the message and
        // leaves isGetPriceFirst true.
        IapLifecycle iapLifecycle = mIapLifecycle;
        List listOf = CollectionUtils.listOf(goodsId);
        SkuQueryListener skuQueryListener = new SkuQueryListener() {
            @Override
            public void onSkuQueryResult(int code, @Nullable String msg, @NonNull List<ProductDetails> data) {
                LogUtils.d("IapPaySDK.onSkuQueryResult,code=" + code + ",msg=" + msg + ",list=" + data.toString());
                if (code == 0) {
                    mPriceList = data;
                    AdEvent.paymentProductRequest("", 0, "");
                    getPrice2(goodsId, skuType, adRewardListener);
                } else {
                    AdEvent.paymentProductRequest("", code, msg);
                    isGetPriceFirst = true;
                    if (adRewardListener != null) {
                        adRewardListener.onBack(iFail, msg);
                    }
                }
            }
        };
        Intrinsics.checkNotNullParameter(iapLifecycle, "iapLifecycle");
        Intrinsics.checkNotNullParameter(listOf, "skus");
        iapLifecycle.querySku("inapp", listOf, skuQueryListener);
    }

    //获取商品价格2
    public void getPrice2(String goodsId, String skuType, AdBackListener adRewardListener) {
        // Until a price query has stored a list, this re-schedules itself on the UI thread once a
        // second.
        if (mPriceList == null) {
            ThreadUtils.runOnUiThreadDelayed(() -> getPrice2(goodsId, skuType, adRewardListener), 1000L);
            return;
        }
        // Each entry whose id matches goodsId is reported as "id&formattedPrice", e.g.
        // "gem100&$0.99". No callback fires if nothing matches.
        for (int i = 0; i < mPriceList.size(); i++) {
            String productId = mPriceList.get(i).getProductId();
            String formattedPrice = mPriceList.get(i).getOneTimePurchaseOfferDetails().getFormattedPrice();
            if (productId.equals(goodsId)) {
                String priceInfo = productId + "&" + formattedPrice;
                if (adRewardListener != null) {
                    adRewardListener.onBack(iSuccess, priceInfo);
                }
            }
        }
    }

    //初始化支付SDK
    public void init(Activity activity) {
        LogUtils.d("IapPaySDK.init");
        // Payments run only when the IS_USE_PAY constant contains "ture"; otherwise nothing is set
        // up and the other methods have no lifecycle to use.
        if (!Constants.IS_USE_PAY.contains("ture")) {
            LogUtils.d("IapPaySDK.pay is close");
            return;
        }
        // getAndSet lets only the first call that gets past the pay switch do the setup; later
        // calls return at once.
        if (isInit.getAndSet(true)) {
            LogUtils.d("IapPaySDK.is already init");
            return;
        }

        mContext = activity;

        LifecycleOwner lifecycleOwner = AppOpenManager.getLifecycleOwner();
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        IapLifecycle iapLifecycle = new IapLifecycle();
        // The IapLifecycle is tied to the app-open lifecycle owner so it follows that owner's
        // lifecycle events.
        lifecycleOwner.getLifecycle().addObserver(iapLifecycle);
        mIapLifecycle = iapLifecycle;

        String baseUrl = Constants.baseUrl;
        String appKey = "YOUR_APP_KEY";
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Converter converter = Converter.DEFAULT;
        BillingConfig billingConfig = new BillingConfig(baseUrl, appKey, converter, null);
        // only the first configuration is applied
        if (!InitFlags.flag.getAndSet(true)) {
            IapClient.config = billingConfig;
        }

        LifecycleOwner lifecycleOwner2 = AppOpenManager.getLifecycleOwner();
        Intrinsics.checkNotNullParameter(lifecycleOwner2, "lifecycleOwner");
        // The shared billing client lifecycle observes the same owner.
        lifecycleOwner2.getLifecycle().addObserver(BillingClientLifecycle.INSTANCE);

        ConsumeListener consumeListener = new ConsumeListener() {
            @Override
            public void onConsumeResult(int code, @Nullable String msg, @Nullable Purchase purchase) {
                LogUtils.d("IapPaySDK.onConsumeResult,code=" + code + ",msg=" + msg + ",purchase=" + purchase);
                // Consume results are reported with the goods and store order ids left in the
                // fields by the latest pay and verify callbacks.
                AdEvent.paymentProductConsume(0, mGoodsId, mGPOrderId, code, msg);
            }
        };
        Intrinsics.checkNotNullParameter(iapLifecycle, "iapLifecycle");
        iapLifecycle.addOnConsumeListener(consumeListener);

        TransactionListener transactionListener = new TransactionListener() {
            @Override
            public void onTransactionStateResult(int code, @Nullable String msg, @Nullable String croId) {
                LogUtils.d("IapPaySDK.onTransactionStateResult,code=" + code + ",msg=" + msg + ",croId=" + croId);
                mCode = code;
                mErrorMsg = msg;
                AdEvent.paymentVerify(0, mGoodsId, "", "", "", mGPOrderId, code, msg);
            }

            @Override
            public void onVerifyResult(int code, @Nullable String msg, @Nullable Purchase purchase, @Nullable String extraData, @Nullable String platData) {
                LogUtils.d("IapPaySDK.onVerifyResult,code=" + code + ",msg=" + msg + ",purchase=" + purchase.toString() + ",extraData=" + extraData + ",extraData2=" + platData);
                // The store order id saved here is reused by later consume and purchase-callback
                // events.
                mGPOrderId = purchase.getOrderId();
                // Expects platData in the form pay() builds, "orderId_&_goodsId", e.g. "A17_&_gem100"
                // gives "A17" and "gem100".
                mOrderId = platData.split("_&_")[0];
                mGoodsId = platData.split("_&_")[1];
                mCode = code;
                mErrorMsg = msg;
                AdEvent.paymentVerify(0, mGoodsId, "", extraData, platData, mGPOrderId, code, msg);
            }
        };
        Intrinsics.checkNotNullParameter(iapLifecycle, "iapLifecycle");
        iapLifecycle.addOnTransactionListener(transactionListener);

        IapListener iapListener = new IapListener() {
            @Override
            public void onIapResult(int code, int titleResId, int contentResId, @Nullable String croId) {
                LogUtils.d("IapPaySDK.onIapResult,code=" + code + ",titleResId=" + titleResId + ",contentResId=" + contentResId + ",croId=" + croId + ",mOrderId=" + mOrderId + ",mGoodsId=" + mGoodsId);
                // A code of -123 is the only one treated as success, and it returns the order id
                // from pay or verification to the listener stored by pay.
                if (code == -123) {
                    payCompleteEvent(0, "");
                    if (mAdRewardListener != null) {
                        mAdRewardListener.onBack(iSuccess, mOrderId);
                    }
                } else {
                    // A code of 0 is passed on as -1 so that a zero status comes only from the
                    // -123 branch.
                    if (code == 0) {
                        code = -1;
                    }
                    payCompleteEvent(code, "");
                    if (mAdRewardListener != null) {
                        mAdRewardListener.onBack(iFail, mOrderId);
                    }
                }
            }

            @Override
            public void onRequest() {
                LogUtils.d("IapPaySDK.onRequest");
            }
        };
        Intrinsics.checkNotNullParameter(iapLifecycle, "iapLifecycle");
        iapLifecycle.addOnIapListener(iapListener);
    }

    //发起支付
    public void pay(final String goodsId, final String orderId, AdBackListener adRewardListener) {
        // The price query is only started, not awaited, with no listener, so it only fills
        // mPriceList.
        if (isGetPriceFirst) {
            LogUtils.d("IapPaySDK.not get price");
            getPrice(goodsId, "inapp", null);
        }
        // These overwrite the values of any earlier pay call, so only the latest purchase's
        // listener gets the result from init's listener.
        mAdRewardListener = adRewardListener;
        mGoodsId = goodsId;
        mOrderId = orderId;

        LogUtils.d("IapPaySDK.mGoodsId=" + mGoodsId + ",mOrderId=" + mOrderId);

        JSONObject params = new JSONObject();
        try {
            params.put("sku", goodsId);
            // The device snapshot is stored as a JSON string nested inside the outer JSON.
            params.put("user_event_info", getPayBase(mContext, mOrderId).toString());
        } catch (Exception e) {
            LogUtils.d("IapPaySDK.pay params error,e=" + e);
        }
        String extraData = params.toString();
        // platData carries the game order id and goods id joined by "_&_", which onVerifyResult
        // splits back apart.
        String platDataStr = orderId + "_&_" + goodsId;

        AdLog.log("IapPaySDK.pay data=", extraData);
        IapLifecycle iapLifecycle = mIapLifecycle;
        Activity activity = mContext;
        PurchaseListener purchaseListener = new PurchaseListener() {
            @Override
            public void onPurchaseRequest(int code, @Nullable String errorMsg) {
                LogUtils.d("IapPaySDK.onPurchaseRequest,code=" + code + ",msg=" + errorMsg);
                AdEvent.paymentBillingCallback(0, mGoodsId, mGPOrderId, code, errorMsg);
                // Any non-zero request code shows the "not ready" toast to the user.
                if (code != 0) {
                    showToast(payTips01);
                }
            }

            @Override
            public void onPurchaseResult(int code, @Nullable String msg, @Nullable Purchase purchase, @Nullable String price) {
                LogUtils.d("IapPaySDK.onPurchaseResult,code=" + code + ",msg=" + msg + ",purchase=" + purchase + ",price=" + price);
                AdEvent.paymentBillingCallback(0, mGoodsId, mGPOrderId, code, msg);
            }
        };
        Intrinsics.checkNotNullParameter(iapLifecycle, "iapLifecycle");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(goodsId, "platData");
        Intrinsics.checkNotNullParameter(extraData, "extraData");
        // IapClient is given this lifecycle before the purchase starts, quantity 1, as a one-time
        // product.
        IapClient.iapLifecycle = iapLifecycle;
        iapLifecycle.purchase(activity, goodsId, extraData, platDataStr, 1, "inapp", "", null, purchaseListener);
    }
}
