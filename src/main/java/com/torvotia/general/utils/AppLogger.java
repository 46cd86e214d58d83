/*
 * Sends analytics events to Firebase. The LogEvent overloads build a Bundle from a value or from a
 * key and value, then pass it down. Overloads that take a type only log that type at debug level,
 * and every path ends in logEvent.
 */
package com.torvotia.general.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppLogger {

    private static final String TAG = "AppLogger.";

    public static void LogEvent(String msg) {
        logEvent(msg, new Bundle());
    }

    public static void LogEvent(String msg, int type) {
        LogEvent(msg, new Bundle(), type);
    }

    public static void LogEvent(String msg, String val, int type) {
        // A single value is stored under Firebase's standard value parameter.
        LogEvent(msg, FirebaseAnalytics.Param.VALUE, val, type);
    }

    public static void LogEvent(String msg, String key, String val, int type) {
        Bundle params = new Bundle();
        params.putString(key, val);
        LogEvent(msg, params, type);
    }

    public static void LogEvent(String msg, Bundle params) {
        logEvent(msg, params);
    }

    public static void LogEvent(String msg, Bundle params, int type) {
        LogUtils.d(TAG + "LogEvent," + msg + ",type=" + type);
        logEvent(msg, params);
    }

    public static void logEvent(String name, Bundle params) {
        FirebaseAnalytics.getInstance(Utils.getContext()).logEvent(name, params);
    }
}
