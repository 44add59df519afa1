/* Stand-in for the AMap location SDK (com.amap.api.location), which can't be had here: a location
 * fix; the app reads it as an android.location.Location. Written from this app's calls. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }
}
