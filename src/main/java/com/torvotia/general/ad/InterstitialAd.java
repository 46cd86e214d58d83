/*
 * Holds the time the last interstitial closed; InterstitialAdHelper sets it.
 */
package com.torvotia.general.ad;

public class InterstitialAd {

    /**
     * Seconds since the epoch when the last interstitial closed; 0 until one has.
     */
    public static int interCloseTime = 0;
}
