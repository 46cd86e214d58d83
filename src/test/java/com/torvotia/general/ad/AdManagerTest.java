/*
 * Exercises AdManager.canShowAd and the AdSDK config calls against the served ad config. Tests
 * edit the shared current map to set per-place counters and timestamps. Each test first polls
 * until the normal config arrives, then sets interDefaultCdTime to -1, so the cooldown rule only
 * matters where a test sets it.
 */
package com.torvotia.general.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvotia.general.Constants;
import com.torvotia.general.ProviderTestRunner;
import com.torvotia.general.utils.Config;
import com.torvotia.general.utils.SPUtils;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

@RunWith(ProviderTestRunner.class)
public class AdManagerTest {

    /**
     * The map canShowAd consults for per-place counters and show times; tests put and remove
     * entries here to steer its answers.
     */
    private final Map<String, Object> current = Config.getInstance().getCurrentAdConfigs();

    @Before
    public void awaitConfig() throws InterruptedException {
        for (int i = 0; i < 250 && Config.getInstance().getAdConfig("normal") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Resets the cooldown; cooldownOverridesOneCheck shows that a positive value affects only
        // the next check.
        AdManager.interDefaultCdTime = -1;
    }

    @Test
    public void getOnlineValue() {
        // level_cap comes from the served config; an unknown key answers with an empty string
        // rather than null.
        assertEquals("3", AdSDK.GetOnlineValue("level_cap"));
        assertEquals("", AdSDK.GetOnlineValue("no_such_key"));
    }

    @Test
    public void fetchConfig() {
        AdSDK.FetchConfig();
        assertEquals("AdManager AfterFetchConfig success", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
    }

    @Test
    public void setConfigVersion() {
        AdSDK.SetConfigVersion("v7");
        assertEquals("v7", FirebaseAnalytics.userProperties.get("configVersion"));
    }

    @Test
    public void saveSplashConfig() {
        // Saving a splash config with no AdConfig turns splash on (SPLASH_SWI 1) and stores mode
        // 2.
        AdManager.saveSplashConfig("splash", null);
        assertEquals(1, SPUtils.getInt(Constants.SPLASH_SWI, 0));
        assertEquals(2, SPUtils.getInt(Constants.SPLASH_MODE, 0));
    }

    @Test
    public void withoutConfig() {
        // a new load forgets the config until its answer runs on the paused main looper
        Config.getInstance().load();
        // With no config, splash follows SPLASH_SWI alone, normal, time and interval are allowed,
        // and pause is refused.
        SPUtils.put(Constants.SPLASH_SWI, 0);
        assertFalse(AdManager.canShowAd("splash"));
        SPUtils.put(Constants.SPLASH_SWI, 1);
        assertTrue(AdManager.canShowAd("splash"));
        assertTrue(AdManager.canShowAd("normal") && AdManager.canShowAd("time") && AdManager.canShowAd("interval"));
        assertFalse(AdManager.canShowAd("pause"));
    }

    @Test
    public void switchAndCapacity() {
        // reward is off in the served config; pauseImpCapacity counts pause shows, so at 3 pause
        // is refused and at 2 it is still allowed.
        assertFalse(AdManager.canShowAd("reward"));
        current.put("pauseImpCapacity", 3);
        assertFalse(AdManager.canShowAd("pause"));
        current.put("pauseImpCapacity", 2);
        assertTrue(AdManager.canShowAd("pause"));
    }

    @Test
    public void cooldownOverridesOneCheck() {
        // The close was 20 s ago under a 30 s cooldown, so the first normal check is refused; the
        // cooldown is then spent and the same call passes.
        int now = (int) (System.currentTimeMillis() / 1000);
        AdManager.interDefaultCdTime = 30;
        InterstitialAd.interCloseTime = now - 20;
        assertFalse(AdManager.canShowAd("normal"));
        assertTrue(AdManager.canShowAd("normal"));
        // "time" is otherwise refused in its first 30 s
        AdManager.interDefaultCdTime = 30;
        // Forty seconds since the close meets the 30 s cooldown, and that check answers for time
        // instead of its own start rule.
        InterstitialAd.interCloseTime = now - 40;
        assertTrue(AdManager.canShowAd("time"));
        AdManager.interDefaultCdTime = 30;
        // A close time of 0 is long past, so the first time check passes on the cooldown and the
        // second falls back to time's own rule and is refused.
        InterstitialAd.interCloseTime = 0;
        assertTrue(AdManager.canShowAd("time"));
        assertFalse(AdManager.canShowAd("time"));
    }

    @Test
    public void startAndImpInterval() {
        // Without intervalInterval the place alternates, refusing first: six calls give nynyny.
        current.remove("intervalInterval");
        StringBuilder answers = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            answers.append(AdManager.canShowAd("interval") ? 'y' : 'n');
        }
        assertEquals("nynyny", answers.toString());
    }

    @Test
    public void startAndImpTime() {
        long now = System.currentTimeMillis();
        // time needs launchMillis at least 30 s back and, once shown, 60 s between shows: 59 s
        // since the last show is refused, 61 s is allowed.
        current.remove("timeShowMillis");
        assertFalse(AdManager.canShowAd("time"));
        current.put("launchMillis", now - 31000);
        assertTrue(AdManager.canShowAd("time"));
        current.put("timeShowMillis", now - 59000);
        assertFalse(AdManager.canShowAd("time"));
        current.put("timeShowMillis", now - 61000);
        assertTrue(AdManager.canShowAd("time"));
    }
}
