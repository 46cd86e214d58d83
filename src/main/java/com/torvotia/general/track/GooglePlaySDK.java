/*
 * Opens the app's own store page through a market URI. It reports true when an activity accepts
 * the intent and false when none can.
 */
package com.torvotia.general.track;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.torvotia.general.ad.AdResultListener;
import com.torvotia.general.lifecycle.ActivityLifecycleTracker;
import com.torvotia.general.utils.LogUtils;

public class GooglePlaySDK {

    private static final String TAG = "GooglePlaySDK.";

    public static void showGooglePlayAssess(AdResultListener listener) {
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        try {
            // The current activity's package name fills the details id.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            listener.onResult(true);
        } catch (ActivityNotFoundException e) {
            LogUtils.d(TAG + "showGooglePlayAssess,e=" + e);
            listener.onResult(false);
        }
    }
}
