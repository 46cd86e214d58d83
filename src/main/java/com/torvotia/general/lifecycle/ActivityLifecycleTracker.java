/*
 * CommonProvider registers this tracker on the application, which lets ad and utility code reach
 * the activity without being handed one.
 */
package com.torvotia.general.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.torvotia.general.track.IapPaySDK;

/**
 * Keeps the current activity; the first activity created starts the payment SDK.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static Activity currentActivity;
    private static boolean isFirst = true;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both creation and resume set the field, so the activity most recently created or resumed
        // is current.
        currentActivity = activity;
        // isFirst is static, so the payment SDK is initialized once per process even when
        // activities are recreated.
        if (isFirst) {
            isFirst = false;
            IapPaySDK.getInstance().init(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only when the destroyed activity is the current one, so a
        // background activity closing does not clear the foreground one. After clearing,
        // getCurrentActivity returns null until another activity is created or resumed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
