/*
 * Lets the user set a site's coordinates by dragging a marker on an AMap map. When the map
 * finishes loading, the site is read from the launching intent and a draggable marker is placed at
 * its stored latitude and longitude, or at a fixed default point when either value is missing.
 * While the marker is dragged, the tooltip bar is shown and the save bar is hidden. When the drag
 * ends, the bars swap and the save and cancel buttons are bound to the dropped marker. Location
 * fixes requested in activate drive the map's own-location dot, and each MapView lifecycle call is
 * forwarded from the activity.
 */
package com.melrolix.hndjpt.activity;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.SiteEntity;

/**
 * Most of the implemented callbacks are empty. onCreate registers this activity with the map for
 * marker, info-window, camera and location-source events.
 */
public class SiteLatLonModifyActivity extends FragmentActivity implements AMapLocationListener, LocationSource, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMapLongClickListener, AMap.OnMapScreenShotListener, AMap.OnMarkerClickListener, AMap.OnMarkerDragListener, View.OnClickListener {
    MapView mapView;

    /**
     * The map supplies this listener through activate, and onLocationChanged passes fixes to it
     * only while it is non-null.
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * Null means no location request is running. activate creates it only when null, so repeated
     * activate calls never start a second request.
     */
    private LocationManagerProxy locationManager = null;

    TextView backButton, saveButton, cancelButton;
    LinearLayout topBar, tooltipLayout, saveLayout;
    TextView tooltipText;

    AMap map = null;
    SiteEntity site;
    /**
     * Holds the marker most recently reported by onMarkerDrag.
     */
    Marker draggedMarker;
    private Marker locationMarker;
    /**
     * Latest fix from onLocationChanged, stored as a map coordinate.
     */
    LatLng currentLatLng;

    @Override
    public void activate(OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
            //每隔2000ms发起一次定位请求，在deactivate()中取消定位请求
            locationManager.requestLocationData("lbs", 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        if (locationManager != null) {
            // Updates are removed before the proxy is destroyed, and the field is then reset so
            // that a later activate starts a fresh request.
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here and in getInfoWindow leaves the map to draw its default info window.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; save and cancel get their own listeners in
        // onMarkerDragEnd.
        if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_site_modify);

        mapView = (MapView)findViewById(R.id.map);
        mapView.onCreate(bundle); // 此方法必须调用

        // Listeners and the title-bar button are wired only when no map instance exists yet.
        if (map == null) {
            // 创建地图实例
            map = mapView.getMap();
            map.setOnMapLoadedListener(this);
            map.setOnMarkerClickListener(this);
            map.setOnInfoWindowClickListener(this);
            map.setInfoWindowAdapter(this);
            map.setOnMarkerDragListener(this);
            // With this activity as location source, the map calls activate and deactivate to
            // start and stop fixes.
            map.setLocationSource(this);
            map.setMyLocationType(1);
            map.setOnCameraChangeListener(this);

            // 设定标题栏上的按钮事件
            backButton = (TextView) findViewById(R.id.back_btn);
            backButton.setOnClickListener(this);
            topBar = (LinearLayout) findViewById(R.id.topbar);

        }

        // These views are looked up on every create, outside the map guard, because the drag
        // callbacks use them.
        tooltipLayout = (LinearLayout) findViewById(R.id.tooltipLayout);
        saveLayout = (LinearLayout) findViewById(R.id.saveLayout);

        // 初始化控件
        tooltipText = (TextView) findViewById(R.id.tooltipText);
        saveButton = (TextView) findViewById(R.id.save);
        cancelButton = (TextView) findViewById(R.id.cancel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView requires each activity lifecycle call (create, resume, pause, save state,
        // destroy) to be passed on so that the map can manage its resources.
        mapView.onDestroy();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix is dropped when the map has not activated the source or when the fix is null.
        if (locationChangedListener != null && aMapLocation != null) {
            locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

            currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            // A separate location marker follows the fix only when one has been set.
            if (locationMarker != null) {
                locationMarker.setPosition(currentLatLng);
            }

            //获取地图当前的角度
            float rotate = map.getCameraPosition().bearing;

            //旋转定位指示点
            map.setMyLocationRotateAngle(rotate);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapLoaded() {
        // The launching intent must carry the site under this key; the site is read when the map
        // has loaded, not in onCreate.
        site = (SiteEntity) getIntent().getSerializableExtra("KEY_SITE_ENTITY");

        // Both coordinates are required. For example, a site with a latitude but a null longitude
        // takes the default branch and is shown at zoom 8.
        if (site.getLat() != null && site.getLon() != null) {
            // 添加可拖放标记
            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(site.getLat().doubleValue(), site.getLon().doubleValue())).icon(BitmapDescriptorFactory.defaultMarker(330.0F)).draggable(true));
            tooltipText.setText("长按并拖动图标修改位置");
            marker.showInfoWindow();

            // 已有坐标时，缩放范围为13
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 13));
        } else {
            // 添加可拖放标记
            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(34.755456, 113.660506)).icon(BitmapDescriptorFactory.defaultMarker(330.0F)).draggable(true));
            tooltipText.setText("长按并拖动图标设置位置");
            marker.showInfoWindow();

            // 无坐标时缩放值为8
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 8));
        }

    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        // This runs repeatedly while the marker moves, so the bars are reset on every step of the
        // drag.
        this.draggedMarker = marker;
        tooltipLayout.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.GONE);

        tooltipText.setText("请开始拖动图标");
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        tooltipLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.VISIBLE);

        // Each drag end installs new listeners that replace the previous ones, so save and cancel
        // always act on the marker from the latest drag.
        saveButton.setOnClickListener(new SiteEditClickListener(this, marker));
        cancelButton.setOnClickListener(new SiteMarkerClearListener(this, marker));
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The map state is saved into the same bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }
}
