/*
 * Copies the ad placement IDs held in its static fields into SPUtils on the first lookup, then
 * answers every lookup from SPUtils by key. Changes made to the fields after that first lookup are
 * not copied again in the same process.
 */
package com.torvotia.general;

import com.torvotia.general.utils.SPUtils;

public class BaseConfig {

    private static boolean isInit;

    public static String getId(String key) {
        if (!isInit) {
            init();
        }
        return SPUtils.getString(key);
    }

    /**
     * Treats null, an empty string and "1" alike as an unset ID.
     */
    public static boolean idIsNull(String key) {
        if (!isInit) {
            init();
        }
        String s = SPUtils.getString(key);
        return s == null || s.equals("1") || s.equals("");
    }

    /**
     * Overwrites whatever is stored under these nine keys with the field values, so IDs stored
     * elsewhere under them are replaced on the first lookup of each process; ORIENTATION is not
     * copied.
     */
    private static void init() {
        SPUtils.put("SPLASH_PLACEMENT_ID", SPLASH_PLACEMENT_ID);
        SPUtils.put("BANNER_PLACEMENT_ID", BANNER_PLACEMENT_ID);
        SPUtils.put("NATIVE_PLACEMENT_ID", NATIVE_PLACEMENT_ID);
        SPUtils.put("INTERSTITIAL_PLACEMENT_ID", INTERSTITIAL_PLACEMENT_ID);
        SPUtils.put("NATIVE_FEED_ID", NATIVE_FEED_ID);
        SPUtils.put("REWARD_VIDEO_PLACEMENT_ID", REWARD_VIDEO_PLACEMENT_ID);

        SPUtils.put("BANNER_PLACEMENT_ID_2", BANNER_PLACEMENT_ID_2);
        SPUtils.put("INTERSTITIAL_PLACEMENT_ID_2", INTERSTITIAL_PLACEMENT_ID_2);
        SPUtils.put("REWARD_VIDEO_PLACEMENT_ID_2", REWARD_VIDEO_PLACEMENT_ID_2);

        isInit = true;
    }


    public static String SPLASH_PLACEMENT_ID = "ca-app-pub-0000000000000000/0000000000";
    public static String BANNER_PLACEMENT_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static String INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String NATIVE_PLACEMENT_ID = "";
    public static String NATIVE_FEED_ID = "";
    public static String REWARD_VIDEO_PLACEMENT_ID = "YOUR_REWARDED_AD_UNIT_ID";

    public static String BANNER_PLACEMENT_ID_2 = "";
    public static String INTERSTITIAL_PLACEMENT_ID_2 = "";
    public static String REWARD_VIDEO_PLACEMENT_ID_2 = "";

    public static String ORIENTATION = "0";

}
