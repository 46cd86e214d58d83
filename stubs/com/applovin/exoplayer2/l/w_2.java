// Stand-in for obfuscated ExoPlayer code in the AppLovin SDK: a(w, b) records b.
package com.applovin.exoplayer2.l;

public class w_2 {
    public b_2 last;

    public static class b_2 {
    }

    public static void a(w_2 w, b_2 b) {
        w.last = b;
    }
}
