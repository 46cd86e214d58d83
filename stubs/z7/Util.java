// Stand-in for the billing library's Util: device facts from PackageManager, Settings, Locale, DisplayMetrics and StatFs.
package z7;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StatFs;
import android.provider.Settings;

import java.util.Locale;

public class Util {
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long getVersionCode(Context context) {
        return packageInfo(context).getLongVersionCode();
    }

    public static long getFirstInstallTime(Context context) {
        return packageInfo(context).firstInstallTime;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String formatDimension(int pixels) {
        return String.valueOf(pixels);
    }

    public static long getStorageSize(Context context) {
        return new StatFs(context.getFilesDir().getPath()).getTotalBytes();
    }
}
