/*
 * Drives AdSDK show calls through a real activity and checks what they leave behind: UnityPlayer
 * messages, analytics events and Adjust revenue records. setUp waits for the ad config, writes
 * placement ids named after each format, zeroes AdSDK's private beforeTimes throttle slots and
 * clears messages and events, so each test counts only its own. Asynchronous results arrive by
 * idling the main looper.
 */
package com.torvotia.general.ad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvotia.general.BaseConfig;
import com.torvotia.general.ProviderTestRunner;
import com.torvotia.general.utils.Config;
import com.torvotia.general.utils.SPUtils;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(ProviderTestRunner.class)
public class AdsTest {
    private final List<String> msgs = UnityPlayer.messages;
    private final List<String> events = FirebaseAnalytics.events;
    private ActivityController<Activity> game;

    @Before
    public void setUp() throws Exception {
        // A resumed activity is needed because viewsAndThrottle and backToApp look up its content
        // view.
        game = Robolectric.buildActivity(Activity.class).setup();
        for (int i = 0; i < 250 && Config.getInstance().getAdConfig("normal") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // BaseConfig copies its ids once per JVM; the prefs are new in each test
        BaseConfig.getId("");
        // The ids become banner, interstitial, reward_video and native, which is why revenue
        // records end with names such as reward_video spot.
        for (String key : asList("BANNER", "INTERSTITIAL", "REWARD_VIDEO", "NATIVE")) {
            SPUtils.put(key + "_PLACEMENT_ID", key.toLowerCase());
        }
        Arrays.fill(slots(), 0);
        msgs.clear();
        events.clear();
    }

    /**
     * Field.get returns the array itself, so writes through the result change the timestamps AdSDK
     * throttles on.
     */
    private static long[] slots() throws Exception {
        Field f = AdSDK.class.getDeclaredField("beforeTimes");
        f.setAccessible(true);
        return (long[]) f.get(null);
    }

    private static void idle(long ms) throws InterruptedException {
        // Advances the main looper clock by ms, running the callbacks due in that span, then
        // sleeps just over the 100 ms throttle window.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // the throttle reads the wall clock
        Thread.sleep(110);
    }

    /**
     * Formats the latest Adjust revenue as source, amount, currency, unit and placement, for
     * example applovin_max_sdk 0.001 USD interstitial pause.
     */
    private static String paid() {
        AdjustAdRevenue r = Adjust.adRevenues.get(Adjust.adRevenues.size() - 1);
        return r.source + " " + r.revenue + " " + r.currency + " " + r.unit + " " + r.placement;
    }

    /**
     * Counts recorded events containing the fragment, so one show can be matched whatever other
     * parameters its event carries.
     */
    private long count(String text) {
        return events.stream().filter(e -> e.contains(text)).count();
    }

    @Test
    public void interstitial() throws Exception {
        Map<String, Object> current = Config.getInstance().getCurrentAdConfigs();
        // With the counter removed, the first pause show starts it at 1.
        current.remove("pauseImpCapacity");
        AdSDK.ShowInterstitial("pause");
        idle(200);
        assertEquals(1, current.get("pauseImpCapacity"));
        assertTrue((long) current.get("pauseShowMillis") > 0);
        // interCloseTime holds seconds, so it is compared with the current second with one second
        // of slack.
        assertEquals(System.currentTimeMillis() / 1000, InterstitialAd.interCloseTime, 1);
        assertEquals("applovin_max_sdk 0.001 USD interstitial pause", paid());
        assertEquals(1, count("adFormat=INTER"));
        // a place type the served config lacks
        AdSDK.ShowInterstitial("no_such_place", "spot");
        idle(200);
        // With the id cleared, the ad already loaded still plays once, but none can load after it,
        // so the second normal call fails and isInterstitialReady is false.
        SPUtils.put("INTERSTITIAL_PLACEMENT_ID", "");
        AdSDK.ShowInterstitial("normal");
        idle(200);
        AdSDK.ShowInterstitial("normal");
        idle(200);
        assertFalse(AdSDK.isInterstitialReady());
        assertEquals(asList("AdManager AfterPlayInterstitial success", "AdManager AfterPlayInterstitial fail",
                "AdManager AfterPlayInterstitial success", "AdManager AfterPlayInterstitial fail"), msgs);
    }

    @Test
    public void cooldown() throws Exception {
        // The close was 10 s ago, inside the cooldown that CD:30 sets, so the first call fails and
        // interDefaultCdTime becomes 30.
        InterstitialAd.interCloseTime = (int) (System.currentTimeMillis() / 1000) - 10;
        AdSDK.ShowInterstitial("normal", true, "CD:30");
        assertEquals(30, AdManager.interDefaultCdTime);
        idle(200);
        InterstitialAd.interCloseTime -= 30;
        // Moving the close 30 s earlier puts it 40 s back, past the cooldown, so only this call
        // succeeds.
        AdSDK.ShowInterstitial("normal", true, "CD:30");
        // a second call within 100 ms is still throttled
        AdSDK.ShowInterstitial("normal", true, "CD:30");
        idle(200);
        assertEquals(asList("AdManager AfterPlayInterstitial fail", "AdManager AfterPlayInterstitial success"), msgs);
    }

    @Test
    public void video() throws Exception {
        // ShowVideo records revenue under the given placement; ShowVideo with no placement still
        // plays the video already loaded.
        AdSDK.ShowVideo("spot");
        idle(0);
        assertTrue(paid().endsWith("reward_video spot"));
        SPUtils.put("REWARD_VIDEO_PLACEMENT_ID", "");
        AdSDK.ShowVideo();
        idle(0);
        assertFalse(AdSDK.getVideoReady());
        // With no video id, ShowVideoUntilTimeout gives up within 5 s, reports fail and shows the
        // TIPS_RV_ERROR toast.
        AdSDK.ShowVideoUntilTimeout();
        idle(5000);
        assertEquals(AdSDK.TIPS_RV_ERROR, ShadowToast.getTextOfLatestToast());
        AdSDK.ShowVideoUntilTimeout();
        // Restoring the id while the second timeout call waits lets a video load and play within
        // the next second, giving the last success.
        SPUtils.put("REWARD_VIDEO_PLACEMENT_ID", "reward_video");
        assertFalse(AdSDK.isVideoLoaded());
        idle(1000);
        assertEquals(asList("AdManager AfterPlayVideo success", "AdManager AfterPlayVideo success",
                "AdManager AfterPlayVideo fail", "AdManager AfterPlayVideo success"), msgs);
    }

    @Test
    public void viewsAndThrottle() throws Exception {
        // Banner and native are ready from setUp's ids; feed native is not.
        assertTrue(AdSDK.isBannerReady() && AdSDK.isNativeReady());
        assertFalse(AdSDK.isFeedNativeReady());
        AdSDK.ShowBanner("1", "top");
        assertTrue(paid().endsWith("banner top"));
        // A slot stamped 60 ms ago puts the next ShowBanner inside the 100 ms window; the slot is
        // stamped again, and only one Banner event exists in all.
        slots()[0] = System.currentTimeMillis() - 60;
        AdSDK.ShowBanner();
        assertTrue(slots()[0] >= System.currentTimeMillis() - 50);
        assertEquals(1, count("ad_type=Banner"));
        AdSDK.ShowNative();
        AdSDK.ShowNative("spot");
        assertTrue(paid().endsWith("native spot"));
        AdSDK.ShowFeedNative("1", "2", "3");
        AdSDK.ShowFeedNative("1", "2", "3", "spot");
        // Two native and two feed-native calls give four events across the two ad_type values.
        assertEquals(4, count("ad_type=Native") + count("ad_type=Feed"));
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // The calls above leave two children in the content view; the first is the one CloseBanner
        // hides.
        assertEquals(2, content.getChildCount());
        AdSDK.CloseBanner();
        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
    }

    @Test
    public void backToApp() throws Exception {
        // Clicking the banner records a click time that suppresses the open ad on the next return.
        AdSDK.ShowBanner();
        ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // the process lifecycle is already started, so joining it runs onStart too
        AppOpenManager manager = new AppOpenManager();
        manager.onStart();
        // Right after the click, returning to the app shows no open ad.
        assertEquals(0, count("ad_type=OPEN"));
        Field click = AppOpenManager.class.getDeclaredField("adClickTime");
        click.setAccessible(true);
        // Moving the click 31 s back lets the next start show exactly one open ad.
        click.set(null, (int) click.get(null) - 31);
        manager.onStart();
        assertEquals(1, count("ad_type=OPEN"));
    }

    @Test
    public void revenue() throws Exception {
        assertTrue(com.torvotia.general.AdSDK.isInit());
        // 0.004 stays cached; adding 0.007 gives 0.011, which logs Total_Ads_Revenue_001 once and
        // resets the cache to 0.
        com.torvotia.general.AdSDK.roasinit(0.004, "AppLovin", "INTER");
        assertEquals("0.004", SPUtils.getString("TaichiTroasCache"));
        com.torvotia.general.AdSDK.roasinit(0.007, "AppLovin", "INTER");
        assertEquals("0", SPUtils.getString("TaichiTroasCache"));
        assertEquals(1, count("Total_Ads_Revenue_001"));
        // AdValue is in micros, so 1500000 becomes 1.5, reported with no unit or placement.
        AdManager.trackAdRevenue(new AdValue(1500000, "EUR"));
        assertEquals("admob_sdk 1.5 EUR null null", paid());
        String ids = "";
        // Four calls over a,b,c give abca, cycling one item per call and wrapping to the start.
        for (int i = 0; i < 4; i++) {
            ids += AdUtils.getMoreId(9, "a,b,c", 1);
        }
        assertEquals("abca", ids);
    }
}
