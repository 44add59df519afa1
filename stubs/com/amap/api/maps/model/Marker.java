/* Stand-in for the AMap 2D map SDK (com.amap.api.maps.model), which can't be had here: a marker
 * placed on the in-memory map; it keeps a copy of its options plus an attached object, and can be
 * removed from the map that holds it. Written from this app's calls. */
package com.amap.api.maps.model;

import java.util.Collection;

public final class Marker {

    private final MarkerOptions options;
    private final Collection<Marker> owner;
    private final Runnable onChange;
    private Object object;
    private boolean infoWindowShown;
    private boolean removed;

    /**
     * Made by the map: owner is the map's marker list (remove() takes the marker out of it) and
     * onChange is run after every change so the map can redraw.
     */
    public Marker(MarkerOptions options, Collection<Marker> owner, Runnable onChange) {
        this.options = options == null ? new MarkerOptions() : options.copy();
        this.owner = owner;
        this.onChange = onChange;
    }

    /** The marker's current options (position, icon, anchor, draggable). */
    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        changed();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Only sets a flag that nothing here draws; AMap opens an info window above the marker showing
     * its title and snippet.
     */
    public void showInfoWindow() {
        if (!removed) {
            infoWindowShown = true;
            changed();
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        changed();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Takes the marker off its map; later calls do nothing. */
    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        infoWindowShown = false;
        if (owner != null) {
            owner.remove(this);
        }
        changed();
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
