/*
 * Glide bitmap transformation that redraws an image with rounded corners of a fixed radius. The
 * radius is converted from dp to pixels once, at construction. transform hands the work to
 * roundCorners, which paints the source through a shader onto a pooled or new ARGB_8888 bitmap of
 * the source's size. getId gives Glide a key that varies with the radius.
 */
package com.fenbetra.client.activity.minibus.activity.index.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * glide 自定义圆角
 */
public class GlideRoundTransform extends BitmapTransformation{
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        // The default radius is 4 dp.
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Uses the system display density rather than the passed context's; for example, 4 dp at
        // density 3.0 gives a 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    @Override
    public String getId() {
        // Class name plus the rounded pixel radius, for example the name followed by 12 for a 12
        // px radius, so radii that round to the same integer share one key.
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }

    //核心关键部分
    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The requested outWidth and outHeight are not used; the result always has the source's
        // size. A pooled bitmap is reused when one is available, and a new one is created when the
        // pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        //利用Canvas和Paint在结果Bitmap上画圆角矩形
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rectangle matches the source exactly, so the shader maps source pixels one to one,
        // and anti-aliasing smooths the curved corner edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

}
