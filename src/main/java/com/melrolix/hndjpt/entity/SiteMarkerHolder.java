/*
 * Ties a drawn AMap Marker to the MarkerOptions it was built from and to its SiteEntity, so one
 * object yields all three.
 */
package com.melrolix.hndjpt.entity;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public final class SiteMarkerHolder {
    /**
     * Fields are package-private, so classes in this package can reach them without the getters.
     */
    Marker marker;
    MarkerOptions options;
    SiteEntity site;

    public final Marker getMarker() {
        return marker;
    }

    public final void setMarker(Marker marker) {
        this.marker = marker;
    }

    public final MarkerOptions getOptions() {
        return options;
    }

    public final void setOptions(MarkerOptions options) {
        this.options = options;
    }

    public final SiteEntity getSite() {
        return site;
    }

    public final void setSite(SiteEntity site) {
        this.site = site;
    }
}
