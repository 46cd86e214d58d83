/*
 * Loads and shows MAX interstitials on the current activity and reports each show through an
 * AdResultListener. showAd first checks AdManager.canShowAd and readiness, then stores place and
 * listener in static fields and shows the ad. The shared LISTENER reads those fields when the ad
 * is displayed and when it is hidden. On display it raises the impression count and last-show time
 * for the ad's type in Config's shared map. On close it records the close time, starts loading the
 * next ad and reports success.
 */
package com.torvotia.general.ad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.torvotia.general.BaseConfig;
import com.torvotia.general.bean.AdConfig;
import com.torvotia.general.lifecycle.ActivityLifecycleTracker;
import com.torvotia.general.utils.Config;
import com.torvotia.general.utils.LogUtils;

import java.util.Map;

public class InterstitialAdHelper {

    private static final String TAG = "InterstitialAdHelper.";
    private static final String KEY = "INTERSTITIAL_PLACEMENT_ID";
    private static MaxInterstitialAd ad;
    private static String place;
    private static AdResultListener listener;

    private static final MaxListener LISTENER = new MaxListener() {
        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            AdConfig adConfig = Config.getInstance().getAdConfig(place);
            if (adConfig != null) {
                Map<String, Object> config = Config.getInstance().getCurrentAdConfigs();
                Object count = config.get(adConfig.getType() + "ImpCapacity");
                // The map starts empty, so the first display stores 1 and each later one adds 1.
                // For example, a count of 2 becomes 3 under the type name followed by ImpCapacity.
                config.put(adConfig.getType() + "ImpCapacity", count == null ? 1 : (int) count + 1);
                config.put(adConfig.getType() + "ShowMillis", System.currentTimeMillis());
            }
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            InterstitialAd.interCloseTime = (int) (System.currentTimeMillis() / 1000);
            load();
            listener.onResult(true);
        }
    };

    /**
     * Does nothing without an activity or a configured id; ad then stays as it was, null before
     * any load, so getReady returns false.
     */
    private static void load() {
        Activity act = ActivityLifecycleTracker.getCurrentActivity();
        if (act == null || BaseConfig.idIsNull(KEY)) {
            return;
        }
        ad = new MaxInterstitialAd(AdUtils.getMoreId(1, BaseConfig.getId(KEY), 1), act);
        ad.setListener(LISTENER);
        ad.setRevenueListener(LISTENER);
        ad.loadAd();
    }

    public static boolean getReady() {
        if (ad == null || !ad.isReady()) {
            load();
        }
        return ad != null && ad.isReady();
    }

    public static void showAd(String place, String gameSpot, AdResultListener listener) {
        LogUtils.d(TAG + "showAd," + place + ",gameSpot=" + gameSpot);
        // On failure the listener is answered at once, and the stored place and listener stay
        // unchanged.
        if (!AdManager.canShowAd(place) || !getReady()) {
            listener.onResult(false);
            return;
        }
        // These must be set before showAd, because the display and hide callbacks read them.
        InterstitialAdHelper.place = place;
        InterstitialAdHelper.listener = listener;
        ad.showAd(place);
    }
}
