// Stand-in for obfuscated InMobi SDK code: j(ag, hq) records the hq.
package com.inmobi.media;

public class ag {
    public hq last;

    public static void j(ag a, hq h) {
        a.last = h;
    }
}
