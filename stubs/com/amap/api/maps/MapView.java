/* Stand-in for the AMap 2D map SDK (com.amap.api.maps), which can't be had here: the map view. It
 * draws no tiles, only a plain background with the markers on it; a tap reports a marker click or a
 * map click, a long press on a draggable marker drags it, a long press elsewhere reports a map long
 * click, and a swipe pans the camera. Written from this app's calls. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final String STATE_CAMERA = "com.amap.api.maps.MapView.camera";
    private static final int BACKGROUND = 0xFFF2EFE9;

    private AMap map;
    private final GestureDetector gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> resourceIcons = new SparseArray<Bitmap>();
    private final float density;
    private boolean loaded;
    private Marker dragging;
    private boolean panning;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new Gestures());
        gestures.setIsLongpressEnabled(true);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    // ---- lifecycle -------------------------------------------------------------------------

    /** Brings back the camera saved by onSaveInstanceState(Bundle), if any. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        double[] c = savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (c != null && c.length == 5) {
            getMap().restoreCamera(new CameraPosition(new LatLng(c[0], c[1]),
                    (float) c[2], (float) c[3], (float) c[4]));
        }
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
        endGesture();
    }

    /** Drops pending callbacks and all markers. */
    public void onDestroy() {
        endGesture();
        if (map != null) {
            map.cancelPending();
            map.clear();
        }
        resourceIcons.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        CameraPosition c = getMap().getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[] {
                c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // AMap reports onMapLoaded once the map has finished loading; with no tiles to load, this
        // stub reports it after the first layout with a non-zero size.
        if (!loaded && w > 0 && h > 0) {
            loaded = true;
            final AMap m = getMap();
            m.post(new Runnable() {
                @Override
                public void run() {
                    if (m.mapLoadedListener != null) {
                        m.mapLoadedListener.onMapLoaded();
                    }
                }
            });
        }
    }

    // ---- drawing ---------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas, getWidth(), getHeight());
    }

    /** Draws the background and the markers for a map of the given size; also used for screenshots. */
    void drawMap(Canvas canvas, int w, int h) {
        canvas.drawColor(BACKGROUND);
        if (map == null) {
            return;
        }
        Projection projection = new Projection(map.getCameraPosition(), w, h);
        for (Marker marker : new ArrayList<Marker>(map.markers)) {
            RectF rect = iconRect(marker, projection);
            if (rect == null) {
                continue;
            }
            Bitmap icon = iconBitmap(marker.getOptions().getIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, null, rect, paint);
            } else {
                BitmapDescriptor d = marker.getOptions().getIcon();
                float hue = d == null || Float.isNaN(d.getHue()) ? 0f : d.getHue();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.HSVToColor(new float[] { hue, 1f, 1f }));
                float r = rect.width() / 2f;
                canvas.drawCircle(rect.centerX(), rect.centerY(), r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(rect.centerX(), rect.centerY(), r, paint);
            }
        }
    }

    /** The icon's bitmap: the one it was made from, or its drawable resource decoded once. */
    private Bitmap iconBitmap(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        if (descriptor.getBitmap() != null) {
            return descriptor.getBitmap();
        }
        int id = descriptor.getResourceId();
        if (id == 0) {
            return null;
        }
        Bitmap cached = resourceIcons.get(id);
        if (cached == null) {
            try {
                cached = BitmapFactory.decodeResource(getResources(), id);
            } catch (RuntimeException e) {
                cached = null;
            }
            if (cached != null) {
                resourceIcons.put(id, cached);
            }
        }
        return cached;
    }

    /** Where the marker's icon lies on screen; a default pin is a 20dp disc. */
    private RectF iconRect(Marker marker, Projection projection) {
        MarkerOptions o = marker.getOptions();
        if (o.getPosition() == null) {
            return null;
        }
        Point p = projection.toScreenLocation(o.getPosition());
        Bitmap icon = iconBitmap(o.getIcon());
        float w = icon != null ? icon.getWidth() : 20f * density;
        float h = icon != null ? icon.getHeight() : 20f * density;
        float left = p.x - o.getAnchorU() * w;
        float top = p.y - o.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    /** The topmost marker under the point, with 8dp of slack around each icon. */
    private Marker markerAt(float x, float y) {
        if (map == null) {
            return null;
        }
        Projection projection = map.getProjection();
        float slop = 8f * density;
        List<Marker> list = map.markers;
        for (int i = list.size() - 1; i >= 0; i--) {
            Marker marker = list.get(i);
            RectF rect = iconRect(marker, projection);
            if (rect != null) {
                rect.inset(-slop, -slop);
                if (rect.contains(x, y)) {
                    return marker;
                }
            }
        }
        return null;
    }

    // ---- touch -----------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && dragging != null && map != null) {
            dragging.setPosition(map.getProjection().fromScreenLocation(
                    new Point((int) event.getX(), (int) event.getY())));
            if (map.markerDragListener != null) {
                map.markerDragListener.onMarkerDrag(dragging);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endGesture();
            return true;
        }
        return handled || super.onTouchEvent(event);
    }

    private void endGesture() {
        if (dragging != null) {
            Marker m = dragging;
            dragging = null;
            if (map != null && map.markerDragListener != null) {
                map.markerDragListener.onMarkerDragEnd(m);
            }
        }
        if (panning) {
            panning = false;
            if (map != null) {
                map.fireCameraChange(true);
            }
        }
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            AMap m = getMap();
            Marker marker = markerAt(e.getX(), e.getY());
            if (marker != null) {
                boolean consumed = m.markerClickListener != null && m.markerClickListener.onMarkerClick(marker);
                if (!consumed) {
                    marker.showInfoWindow();
                }
                return true;
            }
            for (Marker other : m.markers) {
                if (other.isInfoWindowShown()) {
                    other.hideInfoWindow();
                }
            }
            if (m.mapClickListener != null) {
                m.mapClickListener.onMapClick(m.getProjection().fromScreenLocation(
                        new Point((int) e.getX(), (int) e.getY())));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            AMap m = getMap();
            Marker marker = markerAt(e.getX(), e.getY());
            if (panning) {
                return;
            }
            if (marker != null && marker.getOptions().isDraggable()) {
                dragging = marker;
                if (m.markerDragListener != null) {
                    m.markerDragListener.onMarkerDragStart(marker);
                }
            } else if (m.mapLongClickListener != null) {
                m.mapLongClickListener.onMapLongClick(m.getProjection().fromScreenLocation(
                        new Point((int) e.getX(), (int) e.getY())));
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (dragging != null) {
                return true;
            }
            AMap m = getMap();
            CameraPosition c = m.getCameraPosition();
            LatLng target = m.getProjection().fromScreenLocation(new Point(
                    Math.round(m.width() / 2f + distanceX), Math.round(m.height() / 2f + distanceY)));
            panning = true;
            m.setCameraFromGesture(new CameraPosition(target, c.zoom, c.tilt, c.bearing), false);
            return true;
        }
    }
}
