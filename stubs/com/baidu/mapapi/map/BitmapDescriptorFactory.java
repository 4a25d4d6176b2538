/* Stand-in for the Baidu map SDK (not served): makes marker icons. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap, null, 0);
    }

    public static BitmapDescriptor fromPath(String path) {
        return new BitmapDescriptor(null, path, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, null, resourceId);
    }
}
