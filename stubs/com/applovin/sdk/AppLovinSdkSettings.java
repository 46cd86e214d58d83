// Stand-in for AppLovin MAX's AppLovinSdkSettings: keeps the test device ids.
package com.applovin.sdk;

import java.util.List;

public class AppLovinSdkSettings {

    private List<String> testDeviceAdvertisingIds;

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds = ids;
    }
}
