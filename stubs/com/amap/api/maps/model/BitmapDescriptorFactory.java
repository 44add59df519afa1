/* Stand-in for the AMap 2D map SDK (com.amap.api.maps.model), which can't be had here: makes marker
 * icons that hold what they were given. Written from this app's calls. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0F;
    public static final float HUE_YELLOW = 60.0F;
    public static final float HUE_BLUE = 240.0F;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, Float.NaN);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0, Float.NaN);
    }

    /** A default pin tinted with the given hue, 0 to 360 (values outside are wrapped). */
    public static BitmapDescriptor defaultMarker(float hue) {
        float h = hue % 360f;
        if (h < 0f) {
            h += 360f;
        }
        return new BitmapDescriptor(null, 0, h);
    }
}
