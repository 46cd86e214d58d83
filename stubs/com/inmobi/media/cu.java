// Stand-in for obfuscated InMobi SDK code: b(cu, String) records the string.
package com.inmobi.media;

public class cu {
    public String last;

    public static void b(cu c, String s) {
        c.last = s;
    }
}
