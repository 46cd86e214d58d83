/*
 * Runs work on the main thread through one Handler bound to the main looper. runOnUiThread runs
 * the work at once when already on that thread and posts it otherwise.
 */
package com.torvotia.general.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread, so the runnable runs no sooner than delayMillis
        // later.
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Task only forwards errors to onFail through handleError.
     */
    public abstract static class Task {

        public abstract void onFail(Throwable t);

        public static void handleError(Task task, Throwable t) {
            task.onFail(t);
        }
    }
}
