/*
 * Static front for the single bottom banner. showAd tags the placement and shows the banner,
 * getReady starts loading on its first call, and hide sets the view to gone.
 */
package com.torvotia.general.ad;

import android.view.Gravity;

import com.applovin.mediation.MaxAdFormat;
import com.torvotia.general.utils.LogUtils;

public class BannerAdHelper {

    private static final String TAG = "BannerAdHelper.";
    private static final MaxViewAd AD = new MaxViewAd("BANNER_PLACEMENT_ID", 0, MaxAdFormat.BANNER, Gravity.BOTTOM);

    public static void showAd(String id, String place) {
        LogUtils.d(TAG + "showAd," + id + ",place=" + place);
        AD.show(place);
    }

    public static boolean getReady() {
        return AD.ready();
    }

    public static void hide() {
        AD.hide();
    }
}
