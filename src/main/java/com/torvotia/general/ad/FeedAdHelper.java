/*
 * Static front for one centered MREC feed ad. showAd logs all its arguments but passes only
 * gameSpot on as the placement. getReady starts loading on its first call.
 */
package com.torvotia.general.ad;

import android.view.Gravity;

import com.applovin.mediation.MaxAdFormat;
import com.torvotia.general.utils.LogUtils;

public class FeedAdHelper {

    private static final String TAG = "FeedAdHelper.";
    private static final MaxViewAd AD = new MaxViewAd("NATIVE_FEED_ID", 4, MaxAdFormat.MREC, Gravity.CENTER);

    public static void showAd(String position, String type, String folder, String mode, String gameSpot) {
        LogUtils.d(TAG + "showAd," + position + "," + type + "," + folder + "," + mode + ",gameSpot=" + gameSpot);
        AD.show(gameSpot);
    }

    public static boolean getReady() {
        return AD.ready();
    }
}
