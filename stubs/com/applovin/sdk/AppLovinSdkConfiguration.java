// Stand-in for AppLovin MAX's AppLovinSdkConfiguration: the result of a start, with nothing in it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
