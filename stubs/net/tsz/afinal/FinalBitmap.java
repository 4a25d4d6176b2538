/* Stand-in for afinal (not served): shows an image from a URL in a view (an ImageView's image, else its background),
 * loaded by Glide 3, with the optional loading and failure bitmaps meanwhile and on failure. */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class FinalBitmap {
    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public void display(View view, String uri) {
        display(view, uri, null, null);
    }

    public void display(final View view, String uri, Bitmap loadingBitmap, final Bitmap failBitmap) {
        final Drawable loading = drawable(loadingBitmap), fail = drawable(failBitmap);
        if (view instanceof ImageView) {
            DrawableRequestBuilder<String> request = Glide.with(context).load(uri);
            if (loading != null) {
                request = request.placeholder(loading);
            }
            if (fail != null) {
                request = request.error(fail);
            }
            request.into((ImageView) view);
            return;
        }
        if (loading != null) {
            view.setBackground(loading);
        }
        Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                view.setBackground(drawable(bitmap));
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (fail != null) {
                    view.setBackground(fail);
                }
            }
        });
    }

    public void display(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(drawable(bitmap));
        }
    }

    public void clearCache() {
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    private Drawable drawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
