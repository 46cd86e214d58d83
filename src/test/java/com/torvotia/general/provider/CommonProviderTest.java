/*
 * Checks that installing providers alone starts the SDK before any test code runs. A context and
 * the init flag already exist, a launched activity becomes the tracked current one and the
 * purchase lifecycle is created. The served config also becomes readable.
 */
package com.torvotia.general.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvotia.general.AdSDK;
import com.torvotia.general.ProviderTestRunner;
import com.torvotia.general.lifecycle.ActivityLifecycleTracker;
import com.torvotia.general.track.IapPaySDK;
import com.torvotia.general.utils.Config;
import com.torvotia.general.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

@RunWith(ProviderTestRunner.class)
public class CommonProviderTest {

    @Test
    public void processStartStartsTheSdk() throws Exception {
        assertNotNull(Utils.getContext());
        assertTrue(AdSDK.isInit());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityLifecycleTracker.getCurrentActivity());
        assertNotNull(IapPaySDK.getInstance().mIapLifecycle);
        // Waits up to 100 polls of 20 ms, idling the main looper where the config answer is
        // delivered; level_cap 3 then comes from the served data.
        for (int i = 0; i < 100 && Config.getInstance().getAdConfig("normal") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("3", Config.getInstance().fetch("level_cap"));
    }
}
