/*
 * Decides whether an ad of a given type may be shown, and forwards ad revenue to Adjust or
 * AdEvent. canShowAd reads the type's AdConfig from Config and falls back to fixed answers when
 * none has loaded. Otherwise a one-shot cooldown check may settle the answer; if it does not, the
 * switch, impression cap, request interval and time gates are applied in that order. Counters and
 * timestamps live in Config's current ad config map, and interDefaultCdTime is set from outside
 * and used up by the next interstitial-type check.
 */
package com.torvotia.general.ad;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdValue;
import com.torvotia.general.Constants;
import com.torvotia.general.bean.AdConfig;
import com.torvotia.general.utils.Config;
import com.torvotia.general.utils.LogUtils;
import com.torvotia.general.utils.SPUtils;
import com.torvotia.general.utils.ThreadUtils;

import java.util.Map;

public class AdManager {

    private static final String TAG = "AdManager.";
    public static int interDefaultCdTime = -1;
    private static int interTime = 0;

    public static boolean canShowAd(String type) {
        AdConfig adConfig = Config.getInstance().getAdConfig(type);
        LogUtils.d(TAG + "adConfig: " + adConfig);
        if (adConfig == null) {
            LogUtils.d(TAG + "adConfig is null");
            if ("splash".equals(type)) {
                // Config not loaded yet: use the cached splash switch and refresh the cache later
                Runnable saveAction = () -> saveSplashConfig(type, adConfig);
                // After 5000 ms, saveAction looks the splash config up again so the cached switch
                // is refreshed for a later launch; the captured adConfig is null here and plays no
                // part in that lookup.
                ThreadUtils.runOnUiThreadDelayed(saveAction, 5000);
                int splashSwi = SPUtils.getInt(Constants.SPLASH_SWI, 0);
                LogUtils.d(TAG + "splashSwi is " + splashSwi);
                // With nothing cached, the default of 0 denies the splash.
                return splashSwi == 1;
            } else if ("normal".equals(type)
                    || "time".equals(type)
                    || "interval".equals(type)) {
                // Without config, the interstitial types normal, time and interval are allowed and
                // every other type is denied.
                return true;
            } else {
                return false;
            }
        } else {
            int result = specialCanShowAd(type);
            if (result == 1) {
                LogUtils.d(TAG + "specialCanShowAd return true," + type);
                return true;
            } else if (result == 2) {
                LogUtils.d(TAG + "specialCanShowAd return false," + type);
                return false;
            }
            Map<String, Object> config = Config.getInstance().getCurrentAdConfigs();
            LogUtils.d(TAG + "switch: " + adConfig.getSwi());
            if (adConfig.getSwi() == 0) {
                LogUtils.d(TAG + "canShowAd.switch return false");
                return false;
            }
            LogUtils.d(TAG + "type: " + type);
            // normal passes on the switch alone and, unlike time and interval, never increments
            // the interval counter.
            if ("normal".equals(type)) {
                return true;
            }
            int currentImpCapacity = 0;
            if (config.get(adConfig.getType() + "ImpCapacity") != null) {
                currentImpCapacity = (int) config.get(adConfig.getType() + "ImpCapacity");
            }
            LogUtils.d(TAG + "impCapacity: " + adConfig.getImpCapacity() + ", currentImpCapacity: " + currentImpCapacity);
            // A cap of 0 means no limit. The check is strictly greater, so with a cap of 3 a count
            // of 3 still passes and 4 is blocked; this method only reads the count.
            if (adConfig.getImpCapacity() != 0) {
                if (currentImpCapacity > adConfig.getImpCapacity()) {
                    LogUtils.d(TAG + "canShowAd.impCapacity return false");
                    return false;
                }
            }
            int currentInterval = 0;
            if (config.get(adConfig.getType() + "Interval") != null) {
                currentInterval = (int) config.get(adConfig.getType() + "Interval");
            }
            // The counter grows on every request that reaches this point, whether the ad is shown
            // or not. Example: startInterval 2 with impInterval 1 allows requests 2 and 4 and
            // blocks 1 and 3, since 3 % 2 != 0.
            currentInterval++;
            config.put(adConfig.getType() + "Interval", currentInterval);
            LogUtils.d(TAG + "startInterval: " + adConfig.getStartInterval() + ", impInterval: " + adConfig.getImpInterval() + ", currentInterval: " + currentInterval);
            if (currentInterval < adConfig.getStartInterval()
                    || currentInterval % (adConfig.getImpInterval() + 1) != 0) {
                LogUtils.d(TAG + "canShowAd.impInterval return false");
                return false;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long showMillis = 0L;
            // These map values must be Long for the cast to work; a missing entry counts as 0,
            // which makes the matching time gate pass.
            if (config.get(adConfig.getType() + "ShowMillis") != null) {
                showMillis = (long) config.get(adConfig.getType() + "ShowMillis");
            }
            long launchMillis = 0L;
            if (config.get("launchMillis") != null) {
                launchMillis = (long) config.get("launchMillis");
            }
            LogUtils.d(TAG + "startTime: " + adConfig.getStartTime() + ", impTime: " + adConfig.getImpTime() +
                    ", StartTimeInterval: " + (currentTimeMillis / 1000 - launchMillis / 1000) + ", impTimeInterval: " + (currentTimeMillis / 1000 - showMillis / 1000));
            // startTime and impTime are in seconds; with a startTime of 30, a request 20 s after
            // launch is blocked.
            if (currentTimeMillis - launchMillis < adConfig.getStartTime() * 1000L
                    || currentTimeMillis - showMillis < adConfig.getImpTime() * 1000L) {
                LogUtils.d(TAG + "canShowAd.TimeInterval return false");
                return false;
            }
            return true;
        }
    }

    // 再次加载启动配置文件
    public static void saveSplashConfig(String mSplashType, AdConfig adConfig) {
        saveSplashConfigInternal(mSplashType, adConfig);
    }

    /**
     * Caches the splash switch and mode only if the config has loaded by now; otherwise nothing is
     * stored.
     */
    private static void saveSplashConfigInternal(String mSplashType, AdConfig adConfig) {
        AdConfig adConfig2 = Config.getInstance().getAdConfig(mSplashType);
        LogUtils.d(TAG + "adConfig2: " + adConfig);
        if (adConfig2 != null) {
            SPUtils.put(Constants.SPLASH_SWI, adConfig2.getSwi());
            SPUtils.put(Constants.SPLASH_MODE, adConfig2.getMode());
        }
    }

    // 特殊处理方法,0不处理直接往下走,1返回true,2返回false
    private static int specialCanShowAd(String type) {
        int code = 0;
        // Only interstitial types take part, and only while interDefaultCdTime is not -1; it is
        // reset to -1 after one use, so the override applies to a single check.
        if ("normal".equals(type) || "time".equals(type) || "interval".equals(type)) {
            if (interDefaultCdTime != -1) {
                LogUtils.d(TAG + "specialCanShowAd");
                int interTimeNow = (int) (System.currentTimeMillis() / 1000);
                if (InterstitialAd.interCloseTime == 0) {
                    interTime = 0;
                } else {
                    interTime = interTimeNow - InterstitialAd.interCloseTime;
                }
                LogUtils.d(TAG + "interDefaultCdTime is " + interDefaultCdTime +
                        ",interTime is " + interTime + ",interCloseTime=" + InterstitialAd.interCloseTime);
                // Times are whole seconds. With a 30 s cooldown, 45 s since close gives 1 and 20 s
                // gives 2; a close time of 0 makes interTime 0, which also gives 1.
                if (interTime - interDefaultCdTime > 0 || interTime == 0) {
                    code = 1;
                } else {
                    code = 2;
                }
                interDefaultCdTime = -1;
            }
        }
        if (code == 1) {
            LogUtils.d(TAG + "specialCanShowAd return true");
        } else if (code == 2) {
            LogUtils.d(TAG + "specialCanShowAd return false");
        }
        return code;
    }

    public static void trackAdRevenue(AdValue adValue) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        // AdValue reports micro-units, so 2500 becomes 0.0025 in the ad's currency.
        adRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
        Adjust.trackAdRevenue(adRevenue);
    }

    public static void trackAdRevenue(String adId, String adType, int level, String adsnetwork, int isSuccess, String placementName,
                                      double ecpm, String data, String country, String ccid) {
        AdEvent.revenueEvent(adId, adType, level, adsnetwork, isSuccess, placementName, ecpm, data, country, ccid);
    }

}
