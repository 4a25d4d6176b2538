package com.fenbetra.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Pictures fetched from a URL and kept in the app's cache folder, one file per URL, so that the
 * start ad and the downgrade picture show without a network on the next start. The loading
 * methods block: callers run them off the main thread.
 */
public class BitmapUtils2 {
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static File getCacheFile(String url, Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(String.valueOf(url).hashCode()));
    }

    /** Saves the picture at url into the cache; false when it can't be fetched. */
    public static boolean downloadImage(String url, Context context) {
        File file = getCacheFile(url, context);
        try {
            Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    return false;
                }
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
                return true;
            } finally {
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            file.delete();
            return false;
        }
    }

    /** The cached picture of url, fetched first when it isn't cached; null when there is none. */
    public static Bitmap loadBitmap(String url, Context context) {
        File file = getCacheFile(url, context);
        if (!file.exists() && !downloadImage(url, context)) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** loadBitmap scaled to width x height px; null when there is none. */
    public static Bitmap loadScaledBitmap(String url, Context context, int width, int height) {
        Bitmap bitmap = loadBitmap(url, context);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static boolean isImageCached(String url, Context context) {
        return getCacheFile(url, context).exists();
    }

    /** The picture of url if it is cached, without fetching it; else null. */
    public static Bitmap getCachedBitmap(String url, Context context) {
        return isImageCached(url, context) ? loadBitmap(url, context) : null;
    }

    public static void removeCache(String url, Context context) {
        getCacheFile(url, context).delete();
    }
}
