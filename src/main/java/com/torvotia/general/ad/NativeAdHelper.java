/*
 * Static front for one centered MREC ad under the native id. The id argument is both logged and
 * used as the placement, and getReady starts loading on its first call.
 */
package com.torvotia.general.ad;

import android.view.Gravity;

import com.applovin.mediation.MaxAdFormat;
import com.torvotia.general.utils.LogUtils;

public class NativeAdHelper {

    private static final String TAG = "NativeAdHelper.";
    private static final MaxViewAd AD = new MaxViewAd("NATIVE_PLACEMENT_ID", 3, MaxAdFormat.MREC, Gravity.CENTER);

    public static void showAd(String id) {
        LogUtils.d(TAG + "showAd," + id);
        AD.show(id);
    }

    public static boolean getReady() {
        return AD.ready();
    }
}
