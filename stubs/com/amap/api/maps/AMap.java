/* Stand-in for the AMap 2D map SDK (com.amap.api.maps), which can't be had here: a map renderer;
 * this one keeps its markers, camera and listeners in memory. Camera moves report to the camera
 * listener, taps, long presses and drags on the MapView report to the click, long-click and drag
 * listeners, and a screenshot is a bitmap of what the MapView draws. Written from this app's calls. */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    /** My-location mode: locate once. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        /** Return true to stop the default handling (showing the marker's info window). */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<Marker>();
    final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.invalidate();
        }
    };

    /** Starts over Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

    OnCameraChangeListener cameraChangeListener;
    OnMapLoadedListener mapLoadedListener;
    OnMarkerClickListener markerClickListener;
    OnInfoWindowClickListener infoWindowClickListener;
    InfoWindowAdapter infoWindowAdapter;
    OnMapClickListener mapClickListener;
    OnMapLongClickListener mapLongClickListener;
    OnMarkerDragListener markerDragListener;
    private LocationSource locationSource;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private float myLocationRotateAngle;

    AMap(MapView view) {
        this.view = view;
    }

    // ---- size and projection -------------------------------------------------------------

    /** The MapView's size, or the screen's while the view has not been laid out yet. */
    int width() {
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return Math.max(1, dm.widthPixels);
    }

    int height() {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return Math.max(1, dm.heightPixels);
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- camera ----------------------------------------------------------------------------

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves at once and reports the change and its end before returning. */
    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, width(), height());
        view.invalidate();
        fireCameraChange(true);
    }

    /** Moves at once (no animation frames) and reports the change and its end on the next main-loop turn. */
    public void animateCamera(CameraUpdate update) {
        // The real AMap animates over frames and calls onCameraChange along the way; this stub
        // calls it once, at the target.
        camera = update.apply(camera, width(), height());
        view.invalidate();
        final CameraPosition target = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener l = cameraChangeListener;
                if (l != null) {
                    l.onCameraChange(target);
                    l.onCameraChangeFinish(target);
                }
            }
        });
    }

    /** Used by the MapView while the user pans: moves the camera without finishing. */
    void setCameraFromGesture(CameraPosition position, boolean finished) {
        camera = position;
        view.invalidate();
        fireCameraChange(finished);
    }

    /** Used by MapView.onCreate to bring back a saved camera; tells no listener. */
    void restoreCamera(CameraPosition position) {
        camera = position;
        view.invalidate();
    }

    void fireCameraChange(boolean finished) {
        OnCameraChangeListener l = cameraChangeListener;
        if (l != null) {
            l.onCameraChange(camera);
            if (finished) {
                l.onCameraChangeFinish(camera);
            }
        }
    }

    // ---- markers ---------------------------------------------------------------------------

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        for (Marker marker : new ArrayList<Marker>(markers)) {
            marker.remove();
        }
        markers.clear();
        view.invalidate();
    }

    /** A new list of the markers whose position falls inside the map's current screen area. */
    public List<Marker> getMapScreenMarkers() {
        Projection projection = getProjection();
        int w = width();
        int h = height();
        List<Marker> result = new ArrayList<Marker>();
        for (Marker marker : markers) {
            LatLng position = marker.getPosition();
            if (position == null) {
                continue;
            }
            android.graphics.Point p = projection.toScreenLocation(position);
            if (p.x >= 0 && p.y >= 0 && p.x <= w && p.y <= h) {
                result.add(marker);
            }
        }
        return result;
    }

    // ---- screenshot ------------------------------------------------------------------------

    /** Draws the map into a new bitmap of the map's size and hands it over on the next main-loop turn. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int w = width();
                int h = height();
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                view.drawMap(new Canvas(bitmap), w, h);
                if (listener != null) {
                    listener.onMapScreenShot(bitmap);
                }
            }
        });
    }

    // ---- location --------------------------------------------------------------------------

    /** Stored only: the stand-in has no my-location layer, so the source is never activated. */
    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public void setMyLocationRotateAngle(float angle) {
        this.myLocationRotateAngle = angle;
    }

    // ---- listeners -------------------------------------------------------------------------

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    /** The listener hears once, after the MapView is first laid out. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** Stored only: the stand-in draws no info windows to click. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    /** Stored only: the stand-in draws no info windows. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    void post(Runnable r) {
        handler.post(r);
    }

    void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }
}
