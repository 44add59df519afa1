/* Stand-in for the AMap 2D map SDK (com.amap.api.maps), which can't be had here: the map's UI
 * switches, kept as values only (the stand-in map draws no zoom buttons). Written from this app's
 * calls. */
package com.amap.api.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private int zoomPosition;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setZoomPosition(int position) {
        this.zoomPosition = position;
    }
}
