/* Stand-in for the AMap 2D map SDK (com.amap.api.maps), which can't be had here: makes camera
 * updates (centre and zoom; fit a box). Written from this app's calls. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private CameraUpdateFactory() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing);
            }
        });
    }

    /** Centres the box and picks the largest zoom at which it fits inside the map less padding on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                double south = bounds.southwest.latitude;
                double north = bounds.northeast.latitude;
                double west = bounds.southwest.longitude;
                double east = bounds.northeast.longitude;
                if (east < west) {
                    east += 360d;
                }
                LatLng centre = new LatLng((south + north) / 2d, (west + east) / 2d);
                double latSpan = Math.abs(north - south);
                double lngSpan = east - west;
                double usableWidth = Math.max(1, width - 2 * padding);
                double usableHeight = Math.max(1, height - 2 * padding);
                double ppd = Double.MAX_VALUE;
                if (lngSpan > 0) {
                    ppd = Math.min(ppd, usableWidth / lngSpan);
                }
                if (latSpan > 0) {
                    ppd = Math.min(ppd, usableHeight / latSpan);
                }
                float zoom = ppd == Double.MAX_VALUE
                        ? MAX_ZOOM
                        : (float) (Math.log(ppd * 360d / 256d) / Math.log(2d));
                return new CameraPosition(centre, clampZoom(zoom), current.tilt, current.bearing);
            }
        });
    }
}
