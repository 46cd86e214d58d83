/*
 * Holds shared constants: platform names and the activity names tied to them, preference keys for
 * the cached splash settings, Adjust attribution keys, and network defaults. Several members are
 * plain mutable statics rather than finals, so code elsewhere can change them at runtime.
 */
package com.torvotia.general;

public class Constants {

    public static String IS_USE_PAY = "ture111687";

    public static final String PLATFORM_UNITY = "unity";

    public static final String PLATFORM_COCOS = "cocos";

    public static final String PLATFORM_LAYA = "laya";

    public static final String PLATFORM_APP = "app";

    public static final String COCOS_ACTIVITY_NAME = "org.cocos2dx.javascript.AppActivity";
    public static final String LAYA_ACTIVITY_NAME = "demo.MainActivity";
    public static final String UNITY_ACTIVITY_META = "unityplayer.UnityActivity";

    /**
     * AdManager stores the splash switch and mode under these SPUtils keys, and it reads the
     * switch back when no splash config has loaded yet.
     */
    public static final String SPLASH_SWI = "splash_swi";
    public static final String SPLASH_MODE = "splash_mode";

    public static boolean TEXT_FUNCTION_SWITCH = true;
    public static boolean TEXT_FUNCTION_SWITCH_2 = true;

    /* adjust 相关参数 start*/
    public static final String ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";

    public static final String ADJUST_CAMPAINGN = "adjust_campaign";

    public static final String ADJUST_ADGROUP = "adjust_adgroup";

    public static final String ADJUST_CREATIVE = "adjust_creative";

    public static final String ADJUST_NETWORK = "adjust_network";

    /* adjust 相关参数 end*/

    public static String baseUrl = "https://config.example/";

    public static String baseSecretKey = "";

    public static int defaultRetryLimit = 3;

    public static int defaultTimeout = 5;
}
