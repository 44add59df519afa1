/*
 * Groups AMap markers into one cluster marker. The constructor seeds the cluster from a first
 * marker and fixes a geographic box around it from screen pixels. Callers add more markers with
 * addItem, then call updateIcon, which moves the cluster to the mean position of its markers and
 * draws a count badge as its icon. getClusterOptions returns the options to draw, as left by the
 * last updateIcon call.
 */
package com.melrolix.hndjpt.entity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.melrolix.hndjpt.R;

import java.util.ArrayList;

public final class ClusterMarker {
    /**
     * Options for the one marker drawn for the whole cluster; it starts with the first marker's
     * title, position, icon and snippet.
     */
    private MarkerOptions clusterOptions;
    private Activity context;
    private ArrayList<MarkerOptions> items;
    private LatLngBounds bounds;
    private String label;

    public ClusterMarker(Activity context, MarkerOptions firstMarker, Projection projection, int clusterSize) {
        super();
        clusterOptions = new MarkerOptions();
        this.context = context;

        // The box is a square 2 * clusterSize pixels wide, centred on the first marker. Screen y
        // grows downward, so southwest adds to y: a marker at (100, 200) with clusterSize 30 gives
        // southwest (70, 230) and northeast (130, 170). The bounds are computed once, with this
        // projection.
        Point markerPoint = projection.toScreenLocation(firstMarker.getPosition());
        Point southwest = new Point(markerPoint.x - clusterSize, markerPoint.y + clusterSize);
        Point northeast = new Point(markerPoint.x + clusterSize, markerPoint.y - clusterSize);
        bounds = new LatLngBounds(projection.fromScreenLocation(southwest), projection.fromScreenLocation(northeast));

        clusterOptions.anchor(0.5f, 0.5f)
                .title(firstMarker.getTitle())
                .position(firstMarker.getPosition())
                .icon(firstMarker.getIcon())
                .snippet(firstMarker.getSnippet());

        items = new ArrayList<MarkerOptions>();
        items.add(firstMarker);
    }

    private static Bitmap toBitmap(View view) {
        // UNSPECIFIED specs let the view take its content size, and layout must run before the
        // drawing cache is built, since a view that has not been laid out has zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    private View createClusterView(int count, int backgroundId) {
        // Inflated with no parent, so the root's layout params are not applied; the count is shown
        // as decimal text.
        View clusterView = LayoutInflater.from(context).inflate(R.layout.markercluster, null);

        LinearLayout clusterRoot = (LinearLayout) clusterView.findViewById(R.id.clusterBg);
        TextView clusterSize = (TextView) clusterView.findViewById(R.id.count);

        clusterSize.setText(count + "");
        clusterRoot.setBackgroundResource(backgroundId);

        return clusterView;
    }

    public final void addItem(MarkerOptions item) {
        items.add(item);
    }

    public final void updateIcon() {
        int count = items.size();

        // A lone marker keeps the position and icon copied from it in the constructor.
        if (count == 1) {
            return;
        }

        double latitude = 0.0;
        double longitude = 0.0;

        for (MarkerOptions item : items) {
            latitude += item.getPosition().latitude;
            longitude += item.getPosition().longitude;
        }

        // Plain arithmetic mean; markers at latitudes 30.0 and 31.0 give 30.5.
        latitude = latitude / count;
        longitude = longitude / count;
        clusterOptions.position(new LatLng(latitude, longitude));

        // The bucket is count / 10: 2 to 19 markers use m1, 20 to 29 use m2, 30 to 39 use m3, 40
        // to 49 use m4, and 50 or more use m5. For 25 markers, 25 / 10 = 2 selects m2.
        int position = count / 10;
        switch (position) {
            case 0:
                clusterOptions.icon(BitmapDescriptorFactory.fromBitmap(toBitmap(createClusterView(count, R.drawable.m1))));
                break;
            case 1:
                clusterOptions.icon(BitmapDescriptorFactory.fromBitmap(toBitmap(createClusterView(count, R.drawable.m1))));
                break;
            case 2:
                clusterOptions.icon(BitmapDescriptorFactory.fromBitmap(toBitmap(createClusterView(count, R.drawable.m2))));
                break;
            case 3:
                clusterOptions.icon(BitmapDescriptorFactory.fromBitmap(toBitmap(createClusterView(count, R.drawable.m3))));
                break;
            case 4:
                clusterOptions.icon(BitmapDescriptorFactory.fromBitmap(toBitmap(createClusterView(count, R.drawable.m4))));
                break;
            default:
                clusterOptions.icon(BitmapDescriptorFactory.fromBitmap(toBitmap(createClusterView(count, R.drawable.m5))));
        }
    }

    public final MarkerOptions getClusterOptions() {
        return clusterOptions;
    }

    /**
     * Returns the live list, so changes made through it alter what updateIcon counts and averages.
     */
    public final ArrayList<MarkerOptions> getItems() {
        return items;
    }

    public final LatLngBounds getBounds() {
        return bounds;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

}
