package com.fenbetra.client.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Bitmaps of the app's drawables, decoded at a low memory cost (RGB_565); pictures of files and
 * URLs scaled and cut to a size.
 */
public class BitmapUtils {

	public static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * The picture of url (cached, or fetched: call it off the main thread), turned by degrees and
	 * scaled with its proportions kept until it covers width x height; null when there is none.
	 */
	public static Bitmap loadScaledBitmap(Context context, String url, int width, int height, int degrees) {
		Bitmap bitmap = BitmapUtils2.loadBitmap(url, context);
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		boolean turned = degrees % 180 != 0;
		float scale = Math.max((float) width / (turned ? bitmap.getHeight() : bitmap.getWidth()),
				(float) height / (turned ? bitmap.getWidth() : bitmap.getHeight()));
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** The middle width x height of bitmap, its corners rounded by roundPx (0: square). */
	public static Bitmap cropBitmap(Bitmap bitmap, int width, int height, int roundPx) {
		width = Math.min(width, bitmap.getWidth());
		height = Math.min(height, bitmap.getHeight());
		Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
				(bitmap.getHeight() - height) / 2, width, height);
		if (roundPx <= 0) {
			return cut;
		}
		Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(rounded);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, width, height), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(cut, 0, 0, paint);
		return rounded;
	}

	/** A drawable decoded at the sample size that still covers width x height px. */
	public static Bitmap loadBitmap(Resources resources, int resId, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeResource(resources, resId, options);
	}
}
