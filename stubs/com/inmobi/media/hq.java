// Stand-in for obfuscated InMobi SDK code: a value object.
package com.inmobi.media;

public class hq {
}
