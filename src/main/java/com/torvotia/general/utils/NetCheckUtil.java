/*
 * Checks for an active, connected network and can show a plain alert telling the user there is
 * none.
 */
package com.torvotia.general.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvotia.general.lifecycle.ActivityLifecycleTracker;

public class NetCheckUtil {

    public static boolean checkNet(Context context) {
        // A null context falls back to the application context held by Utils.
        Context c = context == null ? Utils.getContext() : context;
        NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNetTipsDialog() {
        // The dialog is built on the main thread for the current activity, so an activity must
        // exist at that point.
        ThreadUtils.runOnUiThread(() -> new AlertDialog.Builder(ActivityLifecycleTracker.getCurrentActivity())
                .setMessage("No network connection, please check your network settings.")
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
