/*
 * Immutable ad rule parsed from one entry of the config's ads array. optString and optInt return
 * an empty string and 0 for missing keys, so a missing rule field reads as 0.
 */
package com.torvotia.general.bean;

import org.json.JSONObject;

public class AdConfig {

    private final String type;
    private final int swi;
    private final int mode;
    private final int impCapacity;
    private final int startInterval;
    private final int impInterval;
    private final int startTime;
    private final int impTime;

    public AdConfig(JSONObject json) {
        // type is the key Config stores this rule under and the prefix of the counters that
        // InterstitialAdHelper keeps.
        type = json.optString("type");
        swi = json.optInt("swi");
        mode = json.optInt("mode");
        impCapacity = json.optInt("impCapacity");
        startInterval = json.optInt("startInterval");
        impInterval = json.optInt("impInterval");
        startTime = json.optInt("startTime");
        impTime = json.optInt("impTime");
    }

    public String getType() {
        return type;
    }

    public int getSwi() {
        return swi;
    }

    public int getMode() {
        return mode;
    }

    public int getImpCapacity() {
        return impCapacity;
    }

    public int getStartInterval() {
        return startInterval;
    }

    public int getImpInterval() {
        return impInterval;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getImpTime() {
        return impTime;
    }
}
