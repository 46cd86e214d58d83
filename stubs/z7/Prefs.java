// Stand-in for the billing library's Prefs: its SharedPreferences file.
package z7;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvotia.general.utils.Utils;

public class Prefs {
    public static SharedPreferences prefs = Utils.getContext().getSharedPreferences("iap_prefs", Context.MODE_PRIVATE);

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }
}
