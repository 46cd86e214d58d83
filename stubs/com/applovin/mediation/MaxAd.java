// Stand-in for AppLovin MAX's MaxAd: one ad from the stand-in network "AppLovin", paid at a $1 eCPM.
package com.applovin.mediation;

public class MaxAd {

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String placement;

    public MaxAd(String adUnitId, MaxAdFormat format, String placement) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.placement = placement;
    }

    /**
     * Always 0.001 here, where MAX gives each ad's own revenue.
     */
    public double getRevenue() {
        return 0.001;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public MaxAdFormat getFormat() {
        return format;
    }
}
