/* Stand-in for the AMap 2D map SDK (com.amap.api.maps), which can't be had here: the interface an
 * app implements to feed its own location fixes to the map. Written from this app's calls. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
