// Stand-in for AppLovin MAX's MaxAdListener: the callbacks the stand-in ads make (they never fail).
package com.applovin.mediation;

/**
 * Lacks MAX's onAdLoadFailed and onAdDisplayFailed callbacks.
 */
public interface MaxAdListener {

    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);
}
