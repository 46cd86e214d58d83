// Stand-in for the billing library's Config: the app context and the recorded install facts.
package x7;

import android.content.Context;

import com.torvotia.general.utils.Utils;

public class Config {
    public static Context appContext = Utils.getContext();

    public static class Install {
        public static long installTime;
        public static String installSource = "";
    }
}
