/*
 * Returns the default locale's language code, for example en.
 */
package com.torvotia.general.utils;

import java.util.Locale;

public class AppUtils {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
