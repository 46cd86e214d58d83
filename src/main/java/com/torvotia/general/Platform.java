/*
 * Passes ad callbacks to the Unity side by calling a method named by the callback type on the
 * Unity object "AdManager"; both callback methods post the send onto the UI thread.
 */
package com.torvotia.general;

import com.torvotia.general.utils.ThreadUtils;
import com.unity3d.player.UnityPlayer;

public class Platform implements IPlatfrom {

    private static void sendMessage(String key, String value) {
        UnityPlayer.UnitySendMessage("AdManager", key, value);
    }

    private static void sendMessageWithData(String key, String value, String params) {
        // UnitySendMessage carries a single string, so value and params travel joined by "&" and
        // the Unity side has to split them.
        UnityPlayer.UnitySendMessage("AdManager", key, value + "&" + params);
    }

    @Override
    public void callback(String type, String msg) {
        ThreadUtils.runOnUiThread(() -> sendUnityMessage(type, msg));
    }

    @Override
    public void callback(String type, String adData, String ad_url) {
        ThreadUtils.runOnUiThread(() -> sendUnityMessageWithData(type, adData, ad_url));
    }

    public static void sendUnityMessageWithData(String key, String value, String params) {
        sendMessageWithData(key, value, params);
    }

    public static void sendUnityMessage(String key, String value) {
        sendMessage(key, value);
    }
}
