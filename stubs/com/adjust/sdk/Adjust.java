// Stand-in for Adjust's SDK entry point: keeps every ad revenue it is given.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {

    public static final List<AdjustAdRevenue> adRevenues = new ArrayList<>();

    /**
     * Here the revenue is only kept; Adjust sends it to its servers.
     */
    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        adRevenues.add(adRevenue);
    }
}
