/* Stand-in for the AMap 2D map SDK (com.amap.api.maps.model), which can't be had here: a marker icon
 * that holds what it was made from (a bitmap, a drawable resource id or a default-marker hue).
 * Written from this app's calls. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The bitmap given to fromBitmap, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable id given to fromResource, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The hue given to defaultMarker, or NaN for other descriptors. */
    public float getHue() {
        return hue;
    }
}
