/*
 * Initializes the AppLovin SDK once and reports ad revenue in two ways: each MAX impression goes
 * to Adjust through trackAdRevenue, and revenue values passed to roasinit go out as Firebase-style
 * events through AppLogger. initSDK sets the init flag before starting AppLovin, and the SDK
 * callback later sets initSuccess, which isInit reports. roasinit logs one event per impression
 * and adds the revenue to a running total kept in SPUtils, emitting a total event only once that
 * total reaches 0.01.
 */
package com.torvotia.general;

import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvotia.general.utils.AppLogger;
import com.torvotia.general.utils.LogUtils;
import com.torvotia.general.utils.SPUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdSDK {
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static final AtomicBoolean init = new AtomicBoolean();
    private static final AtomicBoolean initSuccess = new AtomicBoolean();
    private static final String ROAS_TAG = "roas.";
    private static final boolean roasInit = false;

    /**
     * Revenue is reported in USD as the ad gives it, tagged with the MAX source name and the ad's
     * network, unit and placement.
     */
    public static void trackAdRevenue(MaxAd ad) {

        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adRevenue.setRevenue(ad.getRevenue(), "USD");
        adRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adRevenue.setAdRevenuePlacement(ad.getPlacement());

        Adjust.trackAdRevenue(adRevenue);
    }

    public static void initSDK(Context context, String key, String revenue) {
        // getAndSet lets only the first call through, even when calls run concurrently; later
        // calls return at once, possibly before AppLovin has finished, so callers check isInit to
        // know when it has completed.
        if (init.getAndSet(true)) {
            return;
        }

        AppLovinSdk.getInstance(context).getSettings().setTestDeviceAdvertisingIds(Collections.singletonList("00000000-0000-0000-0000-000000000000"));
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, AdSDK::onSdkInitialized);
    }

    public static void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        handleSdkInitialized(configuration);
    }

    /**
     * Stays false until AppLovin invokes onSdkInitialized.
     */
    public static boolean isInit() {
        return initSuccess.get();
    }

    private static void handleSdkInitialized(final AppLovinSdkConfiguration configuration) {
        LogUtils.d("onSdkInitialized");
        initSuccess.set(true);
    }

    private static void roasMean(double revenue, String adNetwork, String adFormat) {
        LogUtils.d(ROAS_TAG + "roasMean");
        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        params.putString("adNetwork", adNetwork);
        params.putString("adFormat", adFormat);
        AppLogger.LogEvent("Ad_Impression_Revenue", params, 1);
    }

    private static void roasMean2(double revenue) {
        LogUtils.d(ROAS_TAG + "roasMean2,revenue=" + revenue);
        // The carry-over total is stored as a string and defaults to "0" when absent; a
        // non-numeric stored value makes parseDouble throw.
        double TaichiTroas = Double.parseDouble(SPUtils.getString("TaichiTroasCache", "0"));
        LogUtils.d(ROAS_TAG + "roasMean2,TaichiTroas=" + TaichiTroas);
        double total = TaichiTroas + revenue;
        LogUtils.d(ROAS_TAG + "roasMean2,total=" + total);
        // Example: a cached 0.004 plus 0.003 gives 0.007, which is stored; a following 0.005 gives
        // 0.012, which is emitted, and the cache is reset to 0.
        if (total >= 0.01) {
            LogTaichiTroasFirebaseAdRevenueEvent(total);
            SPUtils.put("TaichiTroasCache", String.valueOf(0));
        } else {
            SPUtils.put("TaichiTroasCache", String.valueOf(total));
        }
    }

    public static void roasinit(double revenue, String adNetwork, String adFormat) {
        LogUtils.d(ROAS_TAG + "type=" + adFormat + ",revenue=" + revenue);
        roasMean(revenue, adNetwork, adFormat);
        roasMean2(revenue);
    }

    private static void LogTaichiTroasFirebaseAdRevenueEvent(double revenue) {
        LogUtils.d(ROAS_TAG + "TaichiTroasRevenue=" + revenue);
        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        AppLogger.LogEvent("Total_Ads_Revenue_001", params);
    }

    public static String getMedSource(){
        return "1Max";
    }

    public static String getMedSource2(){
        return "1Max";
    }
}
