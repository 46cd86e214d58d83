// Stand-in for AppLovin MAX's MaxAdView: a plain View whose ad loads at once; a load while it is in a layout is paid, a tap is a click.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxAdView extends View {

    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private MaxAd ad;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
        setOnClickListener(v -> listener.onAdClicked(ad));
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * Loads and calls back at once here, where MAX loads over the network, calls back later and
     * may fail.
     */
    public void loadAd() {
        ad = new MaxAd(adUnitId, format, placement);
        listener.onAdLoaded(ad);
        if (getParent() != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }
}
