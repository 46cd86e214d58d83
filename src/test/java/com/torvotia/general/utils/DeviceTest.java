/*
 * Covers the device helpers reached through AdSDK: event logging forms, language, launch deep
 * links, vibration, toasts, connectivity checks with an optional alert, the store review link,
 * saving and sharing images through MediaStore, and the one-time UserFilteringSDK start. start
 * launches an activity from a VIEW intent, so tests control its launch data.
 */
package com.torvotia.general.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Vibrator;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvotia.general.ProviderTestRunner;
import com.torvotia.general.ad.AdSDK;
import com.torvotia.general.track.UserFilteringSDK;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(ProviderTestRunner.class)
public class DeviceTest {

    /**
     * GetOpenAppointLevel answers with the latest launch data as text, and an empty string when
     * the data is null.
     */
    private static Activity start(Uri data) {
        return Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, data)).setup().get();
    }

    @Test
    public void logEventForms() {
        FirebaseAnalytics.events.clear();
        AdSDK.LogEvent("a");
        AdSDK.LogEvent("b", "1");
        AdSDK.LogEvent("c", "2", 1);
        AdSDK.LogEvent("d", "k", "3", 0);
        AdSDK.LogEvent("e", 1);
        AdSDK.LogEvent("f", "");
        // A lone value goes under value, a given key is used as is, number-only forms log empty
        // bundles, and an empty string is still logged.
        assertEquals(Arrays.asList("a {}", "b {value=1}", "c {value=2}", "d {k=3}", "e {}", "f {value=}"), FirebaseAnalytics.events);
    }

    @Test
    public void deviceJobs() {
        start(null);
        assertEquals("en", AdSDK.GetPhoneLanguage());
        assertEquals("", AdSDK.GetOpenAppointLevel());
        start(Uri.parse("game://level/7"));
        assertEquals("game://level/7", AdSDK.GetOpenAppointLevel());
        AdSDK.PhoneShake(100, 300);
        // The second PhoneShake argument is the duration the shadow vibrator records.
        assertEquals(300, shadowOf((Vibrator) Utils.getContext().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        AdSDK.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectNet() {
        start(null);
        assertTrue(AdSDK.GetConnectNet());
        // Without an active network GetConnectNet is false; only the overload given true shows an
        // alert dialog.
        shadowOf((ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AdSDK.GetConnectNet());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(AdSDK.GetConnectNet(true));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void googlePlayAssess() {
        Activity activity = start(null);
        // checkActivities makes an unresolved startActivity throw, so the first review call fails
        // until a market handler is registered.
        shadowOf(activity.getApplication()).checkActivities(true);
        UnityPlayer.messages.clear();
        AdSDK.showGooglePlayAssess();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        AdSDK.showGooglePlayAssess();
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(Arrays.asList("AdManager AfterGooglePlayAssess fail", "AdManager AfterGooglePlayAssess success"), UnityPlayer.messages);
    }

    @Test
    public void saveAndShareBitmap() throws Exception {
        File png = File.createTempFile("img", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4x4 PNG on disk feeds the byte-array and path overloads, and the Bitmap overload
            // gets its own 4x4 image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AdSDK.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        AdSDK.saveBitmap(Files.readAllBytes(png.toPath()));
        AdSDK.saveBitmap(png.getPath());
        AdSDK.shareBitmap(png.getPath(), "look");
        // The started activity carries the SEND intent in EXTRA_INTENT, holding the text and the
        // image uri.
        Intent send = shadowOf((Application) Utils.getContext()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("look", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor images = Utils.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
             InputStream in = Utils.getContext().getContentResolver().openInputStream(shared)) {
            // Four MediaStore rows, three from the saves and one from sharing, and the shared uri
            // decodes to the 4-pixel-wide image.
            assertEquals(4, images.getCount());
            assertEquals(4, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void userFilteringOnceAndOn() throws Exception {
        Field f = UserFilteringSDK.class.getDeclaredField("init");
        f.setAccessible(true);
        AtomicBoolean init = (AtomicBoolean) f.get(null);
        // init guards the start, so it is reset before each run; status on logs no off message,
        // while an empty config logs it once even when called twice.
        init.set(false);
        UserFilteringSDK.initSDK("{\"status\":\"on\"}");
        assertEquals(0, offs());
        init.set(false);
        UserFilteringSDK.initSDK("{}");
        UserFilteringSDK.initSDK("{}");
        assertEquals(1, offs());
    }

    /**
     * Counts the off messages logged under the TorvotiaSDK tag.
     */
    private static long offs() {
        return ShadowLog.getLogsForTag("TorvotiaSDK").stream().filter(l -> l.msg.equals("UserFilteringSDK is off")).count();
    }
}
