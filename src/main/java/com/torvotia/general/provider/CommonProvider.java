/*
 * Runs the SDK's startup in onCreate in a fixed order and otherwise serves no data: every query
 * and change returns null or 0.
 */
package com.torvotia.general.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.torvotia.general.BuildConfig;
import com.torvotia.general.ad.AppOpenManager;
import com.torvotia.general.lifecycle.ActivityLifecycleTracker;
import com.torvotia.general.utils.Config;
import com.torvotia.general.utils.LogUtils;
import com.torvotia.general.utils.SPUtils;
import com.torvotia.general.utils.Utils;

/**
 * Created by Android when the process starts: the SDK's start.
 */
public class CommonProvider extends ContentProvider {

    private static final String TAG = "CommonProvider.";

    @Override
    public boolean onCreate() {
        LogUtils.d(TAG + "onCreate");
        // Utils.init must run first, because the following lines and SPUtils all read
        // Utils.getContext().
        Utils.init(getContext());
        ((Application) Utils.getContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // The lifecycle tracker is registered just above this, before any activity exists, so the
        // creation of the first activity is seen.
        new AppOpenManager();
        com.torvotia.general.AdSDK.initSDK(Utils.getContext(), BuildConfig.APP_KEY, "");
        // The config request starts after AdSDK init. Its response arrives asynchronously, so ad
        // rules are absent until it lands.
        Config.getInstance().load();
        return true;
    }

    /**
     * The value is stored as a string under interval, so readers have to use getString and parse
     * it.
     */
    public static void saveValue(long value) {
        SPUtils.put("interval", String.valueOf(value));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
