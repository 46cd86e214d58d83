/*
 * Shared runnables: one hides the banner, the other shows a splash ad when the splash placement
 * allows it.
 */
package com.torvotia.general.ad;

public class AdRunnables {

    public static final Runnable CLOSE_BANNER = BannerAdHelper::hide;

    public static final Runnable BACK_TO_APP = () -> {
        if (AdManager.canShowAd("splash")) {
            AdSDK.showSplash();
        }
    };
}
