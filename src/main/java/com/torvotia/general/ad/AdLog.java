/*
 * Logs ad messages at debug level, with the tag joined directly to the message.
 */
package com.torvotia.general.ad;

import com.torvotia.general.utils.LogUtils;

public class AdLog {

    public static void log(String tag, String msg) {
        LogUtils.d(tag + msg);
    }
}
