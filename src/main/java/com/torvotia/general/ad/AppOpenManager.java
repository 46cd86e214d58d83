/*
 * Watches the lifecycle of the whole process and runs the back-to-app action when the app returns
 * to the foreground. The action is skipped if an ad was clicked within the last 30 seconds.
 * setAdClickTime stamps that click in epoch seconds. An instance must be constructed for onStart
 * to be registered.
 */
package com.torvotia.general.ad;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.torvotia.general.utils.LogUtils;
import com.torvotia.general.utils.ThreadUtils;

public class AppOpenManager implements LifecycleObserver {

    private static boolean isFirst = true;

    public AppOpenManager() {
        // Registers this instance with the process lifecycle, so onStart fires on each foreground
        // return rather than per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static void firstSplash(){
        if(isFirst){
            LogUtils.d("AppOpenManager.Splash");
            isFirst = false;
        }
    }
    public static LifecycleOwner getLifecycleOwner() {
        return ProcessLifecycleOwner.get();
    }

    private static int adClickTime = 0;

    public static void setAdClickTime() {
        // Stores epoch seconds cast to int, the same unit onStart compares against.
        adClickTime = (int) (System.currentTimeMillis() / 1000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            int nowTime = (int) (System.currentTimeMillis() / 1000);
            int backTime = 30;
            // adClickTime starts at 0, so the first start runs the action; a click at t followed
            // by a return at t+20 gives 20, which is not over 30, so the action is skipped.
            boolean isOverTime = nowTime - adClickTime > backTime;
            LogUtils.d("Back to app," + isOverTime);
            if (isOverTime) {
                ThreadUtils.runOnUiThread(AdRunnables.BACK_TO_APP);
            }
        } catch (Exception e){
            LogUtils.e("AppOpenManager error="+e);
        }
    }
}
