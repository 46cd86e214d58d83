/*
 * Keeps the application context for the process; getContext returns null until init has run.
 */
package com.torvotia.general.utils;

import android.content.Context;

public class Utils {

    private static Context context;

    public static void init(Context context) {
        // The application context is stored, whatever kind of context is passed in.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
