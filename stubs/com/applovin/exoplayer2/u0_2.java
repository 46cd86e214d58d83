// Stand-in for obfuscated ExoPlayer code in the AppLovin SDK: an owner object.
package com.applovin.exoplayer2;

public class u0_2 {
}
