/*
 * Base listener for every MAX ad in this package. Each callback does nothing except click and
 * revenue, so subclasses override only the events they need.
 */
package com.torvotia.general.ad;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.torvotia.general.AdSDK;

/**
 * What every MAX ad does alike: revenue to Adjust and Firebase, a click to AppOpenManager.
 */
abstract class MaxListener implements MaxRewardedAdListener, MaxAdRevenueListener {

    public void onAdLoaded(MaxAd ad) {
    }

    public void onAdDisplayed(MaxAd ad) {
    }

    public void onAdHidden(MaxAd ad) {
    }

    public void onUserRewarded(MaxAd ad, MaxReward reward) {
    }

    public void onAdClicked(MaxAd ad) {
        AppOpenManager.setAdClickTime();
    }

    public void onAdRevenuePaid(MaxAd ad) {
        AdSDK.trackAdRevenue(ad);
        // Revenue, network name and format label all come from the same MaxAd.
        AdSDK.roasinit(ad.getRevenue(), ad.getNetworkName(), ad.getFormat().getLabel());
    }
}
