/*
 * Parses a JSON filtering response once per process, reading a status that defaults to "off" and
 * returning early unless it is "on". getJSONString supplies a default for any key it cannot read.
 */
package com.torvotia.general.track;

import com.torvotia.general.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class UserFilteringSDK {
    private static final String TAG = "UserFilteringSDK";
    private static final AtomicBoolean init = new AtomicBoolean();
    public static int initTime = 0;

    /**
     * Any exception from getString, such as a missing key, is logged and yields defaultStr.
     */
    public static String getJSONString(JSONObject jsonObject, String name, String defaultStr) {
        String str;
        try {
            str = jsonObject.getString(name);
        } catch (Exception e) {
            LogUtils.d(TAG + "getJSONString error,is need json.e=" + e);
            str = defaultStr;
        }
        return str;
    }

    public static void initSDK(String responesStr) {
        LogUtils.e(TAG + "initSDK");
        // The flag is set before parsing, so even a failed or "off" first call blocks every later
        // one.
        if (init.getAndSet(true)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(responesStr);
            getJSONString(jSONObject, "type", "");
            String status = getJSONString(jSONObject, "status", "off");
            getJSONString(jSONObject, "vendor_include", "");
            getJSONString(jSONObject, "vendor_exclude", "");
            getJSONString(jSONObject, "cn_include", "");
            getJSONString(jSONObject, "cn_exclude", "");
            getJSONString(jSONObject, "avc_include", "");
            getJSONString(jSONObject, "avc_exclude", "");
            if (!status.equals("on")) {
                LogUtils.e("UserFilteringSDK is off");
                return;
            }
        } catch (Exception e) {
            // Malformed JSON is printed and swallowed; the caller is not told.
            e.printStackTrace();
        }
    }


}
