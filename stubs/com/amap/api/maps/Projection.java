/* Stand-in for the AMap 2D map SDK (com.amap.api.maps), which can't be had here: converts between
 * LatLng and screen points with a plain linear mapping around the camera target (256 pixels for
 * the whole 360 degrees at zoom 0, doubling with each zoom level; no Mercator stretch, no
 * rotation). Written from this app's calls. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    /** A snapshot of the camera and map size at the moment getProjection() was called. */
    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegree(float zoom) {
        return 256d * Math.pow(2d, zoom) / 360d;
    }

    public Point toScreenLocation(LatLng latLng) {
        double ppd = pixelsPerDegree(camera.zoom);
        double dx = (latLng.longitude - camera.target.longitude) * ppd;
        double dy = (latLng.latitude - camera.target.latitude) * ppd;
        return new Point((int) Math.round(width / 2d + dx), (int) Math.round(height / 2d - dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double ppd = pixelsPerDegree(camera.zoom);
        double lng = camera.target.longitude + (point.x - width / 2d) / ppd;
        double lat = camera.target.latitude - (point.y - height / 2d) / ppd;
        return new LatLng(lat, lng);
    }
}
