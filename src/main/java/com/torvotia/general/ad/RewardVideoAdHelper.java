/*
 * Loads and shows a MAX rewarded ad and tells the caller whether the user earned the reward.
 * showAd resets rewarded and stores the listener, and onUserRewarded sets the flag. onAdHidden
 * reloads for the next show and reports the flag, so closing the ad early reports false.
 * showAdUntilTimeout retries once a second until the ad is ready or the time runs out, then shows
 * the ad or fails.
 */
package com.torvotia.general.ad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.torvotia.general.BaseConfig;
import com.torvotia.general.Constants;
import com.torvotia.general.lifecycle.ActivityLifecycleTracker;
import com.torvotia.general.utils.LogUtils;
import com.torvotia.general.utils.ThreadUtils;

public class RewardVideoAdHelper {

    private static final String TAG = "RewardVideoAdHelper.";
    private static final String KEY = "REWARD_VIDEO_PLACEMENT_ID";
    private static MaxRewardedAd ad;
    private static AdResultListener listener;
    private static boolean rewarded;

    private static final MaxListener LISTENER = new MaxListener() {
        @Override
        public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
            rewarded = true;
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            loadAd(ActivityLifecycleTracker.getCurrentActivity());
            listener.onResult(rewarded);
        }
    };

    public static void loadAd(Activity activity) {
        if (activity == null || BaseConfig.idIsNull(KEY)) {
            return;
        }
        ad = MaxRewardedAd.getInstance(AdUtils.getMoreId(2, BaseConfig.getId(KEY), 1), activity);
        ad.setListener(LISTENER);
        ad.setRevenueListener(LISTENER);
        ad.loadAd();
    }

    public static boolean isAdLoaded() {
        return ad != null && ad.isReady();
    }

    public static boolean getReady() {
        if (!isAdLoaded()) {
            loadAd(ActivityLifecycleTracker.getCurrentActivity());
        }
        return isAdLoaded();
    }

    public static void showAd(String id, AdResultListener listener) {
        LogUtils.d(TAG + "showAd," + id);
        if (!getReady()) {
            listener.onResult(false);
            return;
        }
        RewardVideoAdHelper.listener = listener;
        // Reset before each show so that a reward from the previous show is not reported again.
        rewarded = false;
        ad.showAd(id);
    }

    public static void showAdUntilTimeout(AdResultListener listener) {
        showAdUntil(listener, Constants.defaultTimeout);
    }

    private static void showAdUntil(AdResultListener listener, int seconds) {
        // Example with a timeout of 3 and no ad: the checks run at 0, 1, 2 and 3 seconds. At the
        // last one seconds is 0, so showAd runs, fails getReady and reports false.
        if (getReady() || seconds <= 0) {
            showAd(null, listener);
        } else {
            // Each retry calls getReady, which also restarts loading while nothing is loaded.
            ThreadUtils.runOnUiThreadDelayed(() -> showAdUntil(listener, seconds - 1), 1000);
        }
    }
}
