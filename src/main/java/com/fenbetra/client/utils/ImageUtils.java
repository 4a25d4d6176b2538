package com.fenbetra.client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenbetra.client.FenbeTraApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photos picked for upload: scaled down and saved as JPEG before they are sent.
 */
public class ImageUtils {
    private static final int MAX_SIDE = 1280;

    /** Writes a smaller JPEG copy of the image at srcPath to destPath and returns it. */
    public static File compressImage(String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        File dest = new File(destPath);
        if (bitmap == null) {
            return new File(srcPath);
        }
        try {
            FileOutputStream out = new FileOutputStream(dest);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new File(srcPath);
        }
        return dest;
    }

    /** The bitmap as a JPEG file in the app's cache, ready to be sent. */
    public static File toBytes(Bitmap bitmap) {
        File dest = new File(FenbeTraApplication.getInstance().getCacheDir(), "upload.jpg");
        try {
            FileOutputStream out = new FileOutputStream(dest);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dest;
    }

    public static void deleteImage(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
