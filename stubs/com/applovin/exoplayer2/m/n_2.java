// Stand-in for obfuscated ExoPlayer code in the AppLovin SDK: a_2.f, a and h record their argument.
package com.applovin.exoplayer2.m;

public class n_2 {
    public static class a_2 {
        public Object last;

        public static void f(a_2 a, String s) {
            a.last = s;
        }

        public static void a(a_2 a, Exception e) {
            a.last = e;
        }

        public static void h(a_2 a, o_2 o) {
            a.last = o;
        }
    }
}
