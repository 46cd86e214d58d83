/*
 * Returns the current activity's launch intent data URI as text, or an empty string when there is
 * none.
 */
package com.torvotia.general.track;

import android.net.Uri;

import com.torvotia.general.lifecycle.ActivityLifecycleTracker;

public class DeepLinkSDK {

    public static String getUrl() {
        Uri data = ActivityLifecycleTracker.getCurrentActivity().getIntent().getData();
        return data == null ? "" : data.toString();
    }
}
