/* Stand-in for the AMap 2D map SDK (com.amap.api.maps.model), which can't be had here: a
 * latitude/longitude rectangle as an immutable value. Written from this app's calls. */
package com.amap.api.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest == null || northeast == null) {
            throw new IllegalArgumentException("southwest and northeast must not be null");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** Edges count as inside. A box whose west edge lies east of its east edge spans the 180th meridian. */
    public boolean contains(LatLng point) {
        if (point == null) {
            return false;
        }
        double lowLat = Math.min(southwest.latitude, northeast.latitude);
        double highLat = Math.max(southwest.latitude, northeast.latitude);
        if (point.latitude < lowLat || point.latitude > highLat) {
            return false;
        }
        double west = southwest.longitude;
        double east = northeast.longitude;
        if (west <= east) {
            return point.longitude >= west && point.longitude <= east;
        }
        return point.longitude >= west || point.longitude <= east;
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
