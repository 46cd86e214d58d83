// Stand-in for obfuscated ExoPlayer code in the AppLovin SDK: a_2.g records its string.
package com.applovin.exoplayer2.b;

public class g_2 {
    public static class a_2 {
        public String last;

        public static void g(a_2 a, String s) {
            a.last = s;
        }
    }
}
