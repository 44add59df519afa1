/* Stand-in for the AMap location SDK (com.amap.api.location), which can't be had here: a location
 * device. There is no device, so it never produces a fix; it only keeps the listeners it is given
 * until they are removed or the proxy is destroyed. Written from this app's calls. */
package com.amap.api.location;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private static final String TAG = "LocationManagerProxy";

    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private boolean gpsEnabled = true;
    private boolean destroyed;

    private LocationManagerProxy() {
    }

    /** A new proxy each time, so one destroyed by an earlier screen does not affect the next. */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
        this.gpsEnabled = enable;
    }

    /** Remembers the listener; no fix will ever be delivered to it. */
    public void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        if (destroyed || listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        Log.d(TAG, "requestLocationData(" + provider + ", " + minTime + "ms, " + minDistance
                + "m, gps=" + gpsEnabled + "): no location device, no fix will come");
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
        destroyed = true;
    }
}
