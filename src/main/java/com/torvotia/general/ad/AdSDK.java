/*
 * Static bridge that the game side calls for ads, in-app purchases, remote config, analytics
 * events, sharing and device utilities. Each entry point logs and often records an ad request
 * event, then hands the work to a helper, mostly posted to the UI thread. Results come back
 * through the After* methods, which the helpers receive as method references. Those methods turn a
 * numeric or boolean outcome into a named string callback on the shared platform object. Ad show
 * calls first pass through isTooFrequently, whose per-kind timestamps in beforeTimes drop a repeat
 * call made within frequentlyTime milliseconds of the previous one.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvotia.general.IPlatfrom;
import com.torvotia.general.Platform;
import com.torvotia.general.lifecycle.ActivityLifecycleTracker;
import com.torvotia.general.track.DeepLinkSDK;
import com.torvotia.general.track.GooglePlaySDK;
import com.torvotia.general.track.IapPaySDK;
import com.torvotia.general.utils.AppLogger;
import com.torvotia.general.utils.AppUtils;
import com.torvotia.general.utils.Config;
import com.torvotia.general.utils.LogUtils;
import com.torvotia.general.utils.NetCheckUtil;
import com.torvotia.general.utils.ShareUtils;
import com.torvotia.general.utils.ThreadUtils;
import com.torvotia.general.utils.Utils;
import com.torvotia.general.utils.VibrateUtils;

public class AdSDK {

    /**
     * Shared receiver for every After* result; each callback passes the handler's own name as the
     * first argument, followed by the result string.
     */
    private static final IPlatfrom platform = new Platform();

    private static final String TAG = "AdSDK.";
    public static final String TIPS_RV_ERROR = "Rewards are not ready, please try it later.";
    /**
     * Result codes from the purchase helpers; the After* handlers compare only against iSuccess,
     * so any other code takes the failure branch.
     */
    private static final int iError = 2;
    private static final int iFail = 1;
    private static final int iSuccess = 0;

    public static void showSplash() {
        LogUtils.d("AdSDK.showSplash");
        // Records the request event first, then posts the splash step to the UI thread;
        // firstSplash clears its flag on the first call.
        AdEvent.showadRequestEvent("", com.torvotia.general.AdSDK.getMedSource(), 5, "OPEN", 0, "", "");
        ThreadUtils.runOnUiThread(AppOpenManager::firstSplash);
    }

    public static void showGooglePlayAssess() {
        LogUtils.d("AdSDK.showGooglePlayAssess");
        ThreadUtils.runOnUiThread(() -> GooglePlaySDK.showGooglePlayAssess(AdSDK::AfterGooglePlayAssess));
    }

    public static void checkPayOrder() {
        LogUtils.d("AdSDK.checkPayOrder");
        IapPaySDK .getInstance().checkPayOrder(AdSDK::AfterCheckPayOrder);
    }

    public static void getPayPrice(String id, String skuType) {

        LogUtils.d("AdSDK.getPayPrice,id=" + id);
        IapPaySDK .getInstance().getPrice(id, skuType, AdSDK::AftergetPayPrice);
    }

    public static void checkSubscribeState() {
        LogUtils.d("AdSDK.checkSubscribeState");
        IapPaySDK.getInstance().checkSubscribeState(AdSDK::AfterCheckSubscribeState);
    }
    /**
     * Forwards only success or fail; the token is logged but not passed on.
     */
    public static void AfterCheckSubscribeState(int responseCode, String token) {

        LogUtils.d("AdSDK.AfterCheckSubscribeState," + "code=" + responseCode + ","
                + "msg=" + token);
        if(responseCode == iSuccess) {
            platform.callback("AfterCheckSubscribeState", "success");
        } else {
            platform.callback("AfterCheckSubscribeState", "fail");
        }
    }

    /**
     * On success the token is forwarded as the order id; on failure an empty string is sent
     * instead.
     */
    public static void AfterCheckPayOrder(int responseCode, String token) {

        LogUtils.d("AdSDK.AfterCheckPayOrder," + "code=" + responseCode + ","
                + "orderId=" + token);
        if(responseCode == iSuccess) {
            platform.callback("AfterCheckPayOrder", token);
        } else {
            platform.callback("AfterCheckPayOrder", "");
        }
    }
    /**
     * On success the price text is forwarded; on failure an empty string is sent instead.
     */
    public static void AftergetPayPrice(int responseCode, String msg) {

        LogUtils.d("AdSDK.AftergetPayPrice," + "code=" + responseCode + ","
                + "price=" + msg);
        if(responseCode == iSuccess) {
            platform.callback("AftergetPayPrice", msg);
        } else {
            platform.callback("AftergetPayPrice", "");
        }
    }

    /**
     * Unlike the other purchase handlers, this passes the order id in both branches as a third
     * argument.
     */
    public static void AfterPay(int responseCode, String orderId) {

        LogUtils.d("AdSDK.AfterPay," + "code=" + responseCode + ","
                + "OrderId=" + orderId);
        if(responseCode == iSuccess) {
            platform.callback("AfterPay", "success", orderId);
        } else {
            platform.callback("AfterPay", "fail", orderId);
        }
    }
    /**
     * FetchConfig calls this directly, so the receiver gets success without waiting on any fetch.
     */
    public static void AfterFetchConfig() {

        LogUtils.d("AdSDK.AfterFetchConfig");
        platform.callback("AfterFetchConfig", "success");
    }
    public static void AfterGooglePlayAssess(boolean b) {

        LogUtils.d("AdSDK.AfterGooglePlayAssess");
        if(b) {
            platform.callback("AfterGooglePlayAssess", "success");
        } else {
            platform.callback("AfterGooglePlayAssess", "fail");
        }
    }
    public static void AfterPlayInterstitial(boolean b) {

        LogUtils.d("AdSDK.AfterPlayInterstitial： "  + b);
        if(b) {
            platform.callback("AfterPlayInterstitial", "success");
        } else {
            platform.callback("AfterPlayInterstitial", "fail");
        }
    }

    public static String GetPhoneLanguage() {
        LogUtils.d(TAG + "GetPhoneLanguage");
        String res = AppUtils.getLanguage();
        LogUtils.d(TAG + "GetPhoneLanguage,back=" + res);
        return res;
    }

    public static void ShowBanner() {
        LogUtils.d(TAG + "ShowBanner");
        // A second banner request within 100 ms of the previous one returns here, before any event
        // is recorded.
        if (isTooFrequently("ShowBanner")) {
            return;
        }
        AdEvent.showadRequestEvent("", com.torvotia.general.AdSDK.getMedSource(), 1, "Banner", 0, "", "");
        ThreadUtils.runOnUiThread(() -> BannerAdHelper.showAd("", ""));
    }

    public static void SetConfigVersion(final String version) {
        LogUtils.d(TAG + "SetConfigVersion: " + version);
        // The config version is stored as a Firebase user property, set on the UI thread.
        ThreadUtils.runOnUiThread(() -> FirebaseAnalytics.getInstance(Utils.getContext()).setUserProperty("configVersion", version));
    }

    public static void ShowInterstitial(final String place, boolean needCd, final String cd) {
        LogUtils.d(TAG + "ShowInterstitial: " + "para=" + needCd);
        if (isTooFrequently("ShowInterstitial")) {
            return;
        }
        // For cd "CD:30", split gives ["CD", "30"], so the interstitial cooldown becomes 30; with
        // needCd false, cd is not read at all.
        if (needCd && cd.contains("CD:")) {
            String[] strs = cd.split(":");
            final String time = strs[1];
            LogUtils.d(TAG + "cd=" + time);
            AdManager.interDefaultCdTime = Integer.parseInt(time);
        }
        // The throttle check above stamped slot 1 with the current time, so it is cleared here;
        // otherwise the nested ShowInterstitial would see a gap under 100 ms and drop the call.
        beforeTimes[1] = 0;
        ShowInterstitial(place);

    }

    /**
     * Slots 0, 1 and 2 hold the last request time for banner, interstitial and video; no other
     * slot is written.
     */
    private static long[] beforeTimes = new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};
    /**
     * Minimum gap in milliseconds between two requests of the same kind.
     */
    private static int frequentlyTime = 100;

    /**
     * 是否在时间内连续操作
     *
     * @param way 操作方式
     * @return 是否在时间内连续操作
     */
    private static boolean isTooFrequently(String way) {
        boolean res = false;
        long beforeTime = 0;
        final long nowTime = System.currentTimeMillis();
        // The old stamp is read and the new one written even when the call is dropped, so requests
        // at 0, 60 and 120 ms leave only the first one through.
        if (way.equals("ShowBanner")) {
            beforeTime = beforeTimes[0];
            beforeTimes[0] = nowTime;
        } else if (way.equals("ShowInterstitial")) {
            beforeTime = beforeTimes[1];
            beforeTimes[1] = nowTime;
        } else if (way.equals("ShowVideo")) {
            beforeTime = beforeTimes[2];
            beforeTimes[2] = nowTime;
        }
        // ShowNative and ShowFeedNative match no branch, so beforeTime stays 0, the gap equals the
        // epoch time and they are never throttled.
        long time = nowTime - beforeTime;
        LogUtils.d(TAG + "nowTime=" + nowTime + ",beforeTime=" + beforeTime + ","
                + "time=" + time);
        if (time < frequentlyTime) {
            res = true;
            LogUtils.d(TAG + way + " is too frequently");
        }
        return res;

    }

    public static void ShowInterstitial(final String place) {
        ShowInterstitial(place, null);
    }

    public static void ShowInterstitial(final String place, final String gameSpot) {
        LogUtils.d(TAG + "ShowInterstitial: " + (TextUtils.isEmpty(place) ? "normal" : place) + ",gameSpot=" + gameSpot);
        if (isTooFrequently("ShowInterstitial")) {
            return;
        }
        AdEvent.showadRequestEvent("", com.torvotia.general.AdSDK.getMedSource(), 4, "Interstitial", 0, "", gameSpot);

        // A null or empty place becomes "normal" before it reaches the helper.
        final String _place = TextUtils.isEmpty(place) ? "normal" : place;
        // Runs on the UI thread after 200 ms; the helper reports the outcome through
        // AfterPlayInterstitial.
        ThreadUtils.runOnUiThreadDelayed(() -> InterstitialAdHelper.showAd(_place, gameSpot, AdSDK::AfterPlayInterstitial), 200);
    }

    public static void ShowVideo() {
        ShowVideo(null);
    }

    /**
     * Shares throttle slot 2 with ShowVideo, so a call to either blocks the other for 100 ms.
     */
    public static void ShowVideoUntilTimeout() {
        if (isTooFrequently("ShowVideo")) {
            return;
        }
        AdEvent.showadRequestEvent("", com.torvotia.general.AdSDK.getMedSource(), 3, "Rewarded_Video", 0, "", "");
        ThreadUtils.runOnUiThread(() -> RewardVideoAdHelper.showAdUntilTimeout(AdSDK::AfterPlayVideo));
    }

    public static void showToast(String msg) {
        LogUtils.d(TAG + "showToast,msg=" + msg);
        // The toast uses the current foreground activity from the lifecycle tracker as its
        // context.
        ThreadUtils.runOnUiThread(() -> Toast.makeText(ActivityLifecycleTracker.getCurrentActivity(), msg, Toast.LENGTH_LONG).show());
    }

    public static void ShowVideo(String id) {
        LogUtils.d(TAG + "ShowVideo,gameSpot=" + id);
        if (isTooFrequently("ShowVideo")) {
            return;
        }
        AdEvent.showadRequestEvent("", com.torvotia.general.AdSDK.getMedSource(), 3, "Rewarded_Video", 0, "", id);
        // The id is passed on as the game spot both in the event and to the helper.
        ThreadUtils.runOnUiThread(() -> RewardVideoAdHelper.showAd(id, AdSDK::AfterPlayVideo));
    }

    public static void ShowNative() {
        ShowNative("");
    }

    private static boolean isFirstUp = true;
    private static int firstTime = 0;
    private static int interTime = 0;
    private static int nextTime = 0;
    private static boolean isFirstUp2 = true;
    private static int firstTime2 = 0;
    private static int interTime2 = 0;
    private static int nextTime2 = 0;

    public static void LogEvent(String msg) {
        LogUtils.d(TAG + "LogEvent: " + msg);
        ThreadUtils.runOnUiThread(() -> AppLogger.LogEvent(msg));
    }

    public static void LogEvent(String msg, String val) {
        LogUtils.d(TAG + "LogEvent:name=" + msg + ",param=" + val);
        ThreadUtils.runOnUiThread(() -> AppLogger.LogEvent(msg, val, 0));
    }

    public static void LogEvent(String msg, String key, String val, int type) {
        LogUtils.d(TAG + "LogEvent:name=" + msg + ",key=" + key + "value=" + val + ",type=" + type);
        ThreadUtils.runOnUiThread(() -> AppLogger.LogEvent(msg, key, val, type));
    }

    public static void LogEvent(String msg, String val, int type) {
        LogUtils.d(TAG + "LogEvent:name=" + msg + ",param=" + val + ",type=" + type);
        ThreadUtils.runOnUiThread(() -> AppLogger.LogEvent(msg, val, type));
    }

    public static void LogEvent(String msg, int type) {
        LogUtils.d(TAG + "LogEvent: " + msg + ",type=" + type);
        ThreadUtils.runOnUiThread(() -> AppLogger.LogEvent(msg, type));
    }

    public static void ShowNative(String id) {
        LogUtils.d(TAG + "ShowNative,gameSpot=" + id);
        if (isTooFrequently("ShowNative")) {
            return;
        }
        AdEvent.showadRequestEvent("", com.torvotia.general.AdSDK.getMedSource(), 2, "Native", 0, "", id);
        ThreadUtils.runOnUiThread(() -> NativeAdHelper.showAd(id));
    }

    public static void ShowFeedNative(String idAdmob, String idFacebook, String idMopub) {
        ShowFeedNative(idAdmob, idFacebook, idMopub, "");
    }

    public static void ShowFeedNative(String idAdmob, String idFacebook, String idMopub, String idApplovin) {
        LogUtils.d(TAG + "ShowFeedNative,position=" + idAdmob + ",type=" + idFacebook + ",folder=" + idMopub + ",gameSpot=" + idApplovin);
        if (isTooFrequently("ShowFeedNative")) {
            return;
        }
        // Only the fourth id is recorded as the event's game spot; the helper also receives a
        // fixed "1" argument.
        AdEvent.showadRequestEvent("", com.torvotia.general.AdSDK.getMedSource(), 7, "Feed", 0, "", idApplovin);

        ThreadUtils.runOnUiThread(() -> FeedAdHelper.showAd(idAdmob, idFacebook, idMopub, "1", idApplovin));
    }

    public static void ShowBanner(String id) {
        ShowBanner(id, "");
    }

    public static void ShowBanner(String id, String place) {
        LogUtils.d(TAG + "ShowBanner " + id + ",gameSpot=" + place);
        if (isTooFrequently("ShowBanner")) {
            return;
        }
        AdEvent.showadRequestEvent("", com.torvotia.general.AdSDK.getMedSource(), 1, "Banner", 0, "", place);
        ThreadUtils.runOnUiThread(() -> BannerAdHelper.showAd(id, place));
    }

    public static void CloseBanner() {
        LogUtils.d(TAG + "CloseBanner");
        ThreadUtils.runOnUiThread(AdRunnables.CLOSE_BANNER);
    }

    public static boolean isNativeReady() {
        boolean res = NativeAdHelper.getReady();
        LogUtils.d(TAG + "isNativeReady=" + res);
        return res;
    }

    public static boolean isInterstitialReady() {
        boolean res = InterstitialAdHelper.getReady();
        LogUtils.d(TAG + "isInterstitialReady=" + res);
        return res;
    }

    public static boolean getVideoReady() {
        boolean isReady = RewardVideoAdHelper.getReady();

        LogUtils.d(TAG + "getVideoReady=" + isReady);

        return isReady;
    }

    public static boolean isBannerReady() {
        boolean res = BannerAdHelper.getReady();

        LogUtils.d(TAG + "isBannerReady=" + res);

        return res;
    }

    public static boolean isFeedNativeReady() {
        boolean res = FeedAdHelper.getReady();

        LogUtils.d(TAG + "isFeedNativeReady=" + res);

        return res;
    }

    /**
     * Unlike getVideoReady, a not-loaded result also shows the retry toast and starts a new load
     * on the current activity when one exists.
     */
    public static boolean isVideoLoaded() {
        boolean isReady = RewardVideoAdHelper.isAdLoaded();
        LogUtils.d(TAG + "isVideoLoaded: " + isReady);

        if (!isReady) {
            showToast(TIPS_RV_ERROR);
            Activity act = ActivityLifecycleTracker.getCurrentActivity();

            if (act != null) {
                RewardVideoAdHelper.loadAd(act);
            }
        }

        return isReady;
    }

    public static String GetOnlineValue(String para) {
        LogUtils.d(TAG + "GetOnlineValue: " + para);
        // Returns whatever the Config singleton holds for this key.
        return Config.getInstance().fetch(para);
    }

    public static void FetchConfig() {
        LogUtils.d(TAG + "FetchConfig");
        AfterFetchConfig();
    }

    public static void ShowPay(String goodsId, String OrderId) {
        LogUtils.d(TAG + "showPay,goodsId=" + goodsId + ",OrderId=" + OrderId);
        // The outcome arrives later through AfterPay, not as a return value.
        IapPaySDK.getInstance().pay(goodsId, OrderId, AdSDK::AfterPay);
    }

    public static void AfterPlayVideo(boolean succ) {
        LogUtils.d("AdSDK.AfterPlayVideo");
        if (succ) {
            platform.callback("AfterPlayVideo", "success");
        } else {
            // A failed video shows the retry toast before the fail callback is sent.
            showToast(TIPS_RV_ERROR);
            platform.callback("AfterPlayVideo", "fail");
        }
    }

    public static void saveBitmap(byte[] data) {
        ShareUtils.saveBitmap(Utils.getContext(), data);
    }

    public static void saveBitmap(Bitmap data) {
        ShareUtils.saveBitmap(Utils.getContext(), data);
    }

    public static void saveBitmap(String fileName) {
        ShareUtils.saveBitmap(Utils.getContext(), fileName);
    }

    public static void shareBitmap(String fileName, String param) {
        ShareUtils.shareBitmap(Utils.getContext(), fileName, param);
    }

    public static void shareBitmap(byte[] data, String param) {
        ShareUtils.shareBitmap(Utils.getContext(), data, param);
    }

    public static void shareBitmap(Bitmap data, String param) {
        ShareUtils.shareBitmap(Utils.getContext(), data, param);
    }

    public static String GetOpenAppointLevel() {
        LogUtils.d(TAG + "GetOpenAppointLevel");
        String GetOpenAppointLevel = DeepLinkSDK.getUrl();
        LogUtils.d(TAG + "GetOpenAppointLevel,back=" + GetOpenAppointLevel);
        return GetOpenAppointLevel;
    }

    public static boolean GetConnectNet(boolean showPopup) {
        LogUtils.d(TAG + "GetConnectNet," + showPopup);
        boolean res = NetCheckUtil.checkNet(null);
        // The network dialog is shown only when a popup was requested and the check found no
        // connection.
        if (showPopup) {
            if (!res) {
                NetCheckUtil.showNetTipsDialog();
            }
        }
        LogUtils.d(TAG + "GetConnectNet,back=" + res);
        return res;
    }

    public static boolean GetConnectNet() {
        LogUtils.d(TAG + "GetConnectNet");
        // Delegates without a popup; the result is logged twice, once here and once in the
        // delegate.
        boolean res = GetConnectNet(false);
        LogUtils.d(TAG + "GetConnectNet,back=" + res);
        return res;

    }

    public static void PhoneShake(final int strong, final int milliseconds) {
        LogUtils.d(TAG + "PhoneShake:strong= " + strong+",milliseconds="+milliseconds);
        ThreadUtils.runOnUiThread(() -> {
        // The vibrator helper is initialised with the application context on every call, before
        // vibrating.
        VibrateUtils.getInstance().init(Utils.getContext());
        VibrateUtils.getInstance().Vibrate(strong, milliseconds);
        });
    }
}
