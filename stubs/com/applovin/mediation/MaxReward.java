// Stand-in for AppLovin MAX's MaxReward: the reward of a watched video.
package com.applovin.mediation;

/**
 * Empty here, where MAX's reward gives a label and an amount.
 */
public class MaxReward {
}
