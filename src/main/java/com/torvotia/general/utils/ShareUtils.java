/*
 * Saves an image as a PNG in the shared MediaStore images collection and opens the system share
 * chooser for it, with optional text. Byte arrays and file paths are first decoded into a Bitmap.
 * Each shareBitmap overload saves the image, then shares the URI that comes back.
 */
package com.torvotia.general.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

public class ShareUtils {

    private static final String TAG = "ShareUtils.";

    public static Uri saveBitmap(Context context, byte[] data) {
        return saveBitmap(context, BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    public static Uri saveBitmap(Context context, String fileName) {
        return saveBitmap(context, BitmapFactory.decodeFile(fileName));
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The file name is IMG_ followed by the current time in milliseconds, so saves in
        // different milliseconds get distinct names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // try-with-resources closes the stream. An IOException is only logged, and the inserted
        // URI is still returned.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            LogUtils.d(TAG + "saveBitmap," + uri);
        } catch (IOException e) {
            LogUtils.e(TAG + "saveBitmap,e=" + e);
        }
        return uri;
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

    private static void share(Context context, Uri uri, String text) {
        // Read permission is granted so the receiving app can open the content URI.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context,
        // start the chooser.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
