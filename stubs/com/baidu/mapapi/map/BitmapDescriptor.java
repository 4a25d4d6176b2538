/* Stand-in for the Baidu map SDK (not served): an icon for a marker, from a bitmap, a file or a drawable resource. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final String path;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, String path, int resourceId) {
        this.bitmap = bitmap;
        this.path = path;
        this.resourceId = resourceId;
    }

    /** The icon's bitmap, decoded on first use; null when it can't be read. */
    Bitmap getBitmap(Context context) {
        if (bitmap == null) {
            bitmap = path != null ? BitmapFactory.decodeFile(path)
                    : BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }
}
