package com.torvotia.general.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {

    private static final String TAG = "ShareUtils.";

    public static File saveBitmap(Context context, byte[] data) {
        return saveBitmap(context, BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    public static File saveBitmap(Context context, String fileName) {
        return saveBitmap(context, BitmapFactory.decodeFile(fileName));
    }

    public static File saveBitmap(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try {
            File file = File.createTempFile("IMG_", ".png", dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LogUtils.d(TAG + "saveBitmap," + file);
            return file;
        } catch (IOException e) {
            LogUtils.e(TAG + "saveBitmap,e=" + e);
            return null;
        }
    }

    public static void shareBitmap(Context context, byte[] data, String text) {
        share(context, saveBitmap(context, data), text);
    }

    public static void shareBitmap(Context context, Bitmap bitmap, String text) {
        share(context, saveBitmap(context, bitmap), text);
    }

    public static void shareBitmap(Context context, String fileName, String text) {
        share(context, saveBitmap(context, fileName), text);
    }

    private static void share(Context context, File file, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                .putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
