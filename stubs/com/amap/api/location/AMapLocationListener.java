/* Stand-in for the AMap location SDK (com.amap.api.location), which can't be had here: the
 * listener for location fixes, on top of the platform LocationListener. Written from this app's
 * calls. */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
