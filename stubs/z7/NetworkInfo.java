// Stand-in for the billing library's NetworkInfo: network facts from ConnectivityManager and TelephonyManager.
package z7;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

public class NetworkInfo {
    public static String getNetworkType(Context context) {
        android.net.NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info == null ? "none" : info.getTypeName();
    }

    public static String getCarrierName(Context context) {
        return context.getSystemService(TelephonyManager.class).getNetworkOperatorName();
    }

    public static String getMccMnc(Context context) {
        return context.getSystemService(TelephonyManager.class).getNetworkOperator();
    }
}
