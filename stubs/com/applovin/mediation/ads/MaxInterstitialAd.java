// Stand-in for AppLovin MAX's MaxInterstitialAd: loads at once; a show reports display, revenue and close at once.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {

    private final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    MaxInterstitialAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Ready at once here, where MAX loads over the network.
     */
    public void loadAd() {
        ready = true;
        listener.onAdLoaded(new MaxAd(adUnitId, format, null));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * All callbacks run at once here, where MAX calls onAdHidden only when the user closes the ad.
     */
    public void showAd(String placement) {
        if (!ready) {
            return;
        }
        ready = false;
        MaxAd ad = new MaxAd(adUnitId, format, placement);
        listener.onAdDisplayed(ad);
        revenueListener.onAdRevenuePaid(ad);
        watched(ad);
        listener.onAdHidden(ad);
    }

    void watched(MaxAd ad) {
    }
}
