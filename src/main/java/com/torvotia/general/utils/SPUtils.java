/*
 * Reads and writes one private SharedPreferences file named torvotia_sdk, fetched again on each
 * call through Utils.getContext. put uses apply, so it returns at once and the write is saved in
 * the background.
 */
package com.torvotia.general.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences("torvotia_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as null here.
        return sp().getString(key, null);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
