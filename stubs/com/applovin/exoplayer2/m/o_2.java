// Stand-in for obfuscated ExoPlayer code in the AppLovin SDK: a format object.
package com.applovin.exoplayer2.m;

public class o_2 {
}
