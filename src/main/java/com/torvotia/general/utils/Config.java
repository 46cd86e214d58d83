/*
 * Process-wide holder of remote settings. load fetches JSON from Constants.baseUrl, parses its ads
 * array into AdConfig rules keyed by type and keeps its values object for fetch. It also holds a
 * mutable map of runtime counters that the ad helpers share.
 */
package com.torvotia.general.utils;

import com.torvotia.general.Constants;
import com.torvotia.general.bean.AdConfig;

import net.ApiError;
import net.Client;
import net.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Config {

    private static final String TAG = "Config.";
    private static final Config INSTANCE = new Config();

    private final Map<String, Object> current = new HashMap<>();
    private final Map<String, AdConfig> adConfigs = new HashMap<>();
    private JSONObject values = new JSONObject();

    public static Config getInstance() {
        return INSTANCE;
    }

    public void load() {
        // Rules and values are reset before the request. Until the response arrives, getAdConfig
        // returns null and fetch returns an empty string.
        current.put("launchMillis", System.currentTimeMillis());
        adConfigs.clear();
        values = new JSONObject();
        Client.get(Constants.baseUrl, new Client.Callback() {
            @Override
            public void onSuccess(Response response) {
                LogUtils.d(TAG + "loaded, code " + response.getCode());
                try {
                    JSONObject json = new JSONObject(response.getBody());
                    JSONArray ads = json.getJSONArray("ads");
                    for (int i = 0; i < ads.length(); i++) {
                        AdConfig adConfig = new AdConfig(ads.getJSONObject(i));
                        // When two entries share a type, the later one replaces the earlier.
                        adConfigs.put(adConfig.getType(), adConfig);
                    }
                    // If values is missing, the rules already stored stay in place and values
                    // remains the empty object set at the start of load.
                    values = json.getJSONObject("values");
                } catch (JSONException e) {
                    LogUtils.e(TAG + "bad config: " + e);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                LogUtils.e(TAG + "load failed: " + error.getCode() + " " + error.getMessage());
            }
        });
    }

    public AdConfig getAdConfig(String type) {
        return adConfigs.get(type);
    }

    /**
     * Returns the live map rather than a copy, so one caller's puts are seen by every other
     * reader.
     */
    public Map<String, Object> getCurrentAdConfigs() {
        return current;
    }

    /**
     * optString returns an empty string for a missing key.
     */
    public String fetch(String key) {
        return values.optString(key);
    }
}
