/*
 * Displays sites on a map, grouping nearby on-screen sites into cluster markers, with a summary
 * panel and a full-height detail panel for one chosen site. onResume requests the site list with
 * no department filter, and loadSites requests one department's list. Both responses reach
 * SiteListCallback, which replaces sites, moves the camera and signals listHandler. refreshMarkers
 * turns sites into clusters for the current view. Tapping a one-site cluster fetches that site's
 * details, which SiteDetailCallback stores in selectedSite and passes on after a delay so the
 * panels can be filled. onCreate has to run first: it obtains the map, binds the views and
 * measures the panel heights that the two animate methods use.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melrolix.hndjpt.AppInitializer;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.SiteListAdapter;
import com.melrolix.hndjpt.adapter.TitleFragmentPagerAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.ClusterMarker;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.SiteEntity;
import com.melrolix.hndjpt.entity.SiteMarkerHolder;
import com.melrolix.hndjpt.entity.resp.SiteEntityResp;
import com.melrolix.hndjpt.entity.resp.SiteListResp;
import com.melrolix.hndjpt.utils.DeptHolder;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.RoleChecker;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.views.DeptDialogView;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Implements the map, view, list and dialog listener interfaces itself, so onCreate and onClick
 * can register this activity directly as the callback for each source.
 */
public class SiteWatcherActivity extends FragmentActivity implements AMapLocationListener, AdapterView.OnItemClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMapScreenShotListener, DeptDialogView.OnListViewHeaderClick {
    TextView backButton;
    TextView unicomMaintainer;

    TextView unicomMaintainerPhone;
    TextView macAddr;
    TextView statusText;
    ImageView detailImage;
    TextView adminName;
    TextView adminPhone;
    TextView createTimeText;

    LinearLayout introLayout;
    LinearLayout detailLayout;
    TextView detailCloseButton;
    TextView detailName;
    TextView detailLocation;
    TextView detailAccount;
    ViewPager imgViewPager;
    TitleFragmentPagerAdapter photoAdapter;
    RadioGroup statusGroup;
    RadioButton initSiteButton;
    RadioButton claimSiteButton;
    RadioButton wisdomSiteButton;
    TextView deptNameView;
    LinearLayout showListButton;
    TextView siteManagerButton;

    LinearLayout mainLayout;
    BitmapDescriptor pointIcon;
    MapView mapView;
    DeptDialogView deptDialog;
    SiteEntity selectedSite;
    AMap aMap;
    /**
     * True while the summary panel is slid into view; animateInfoPanel reads it to choose between
     * a bounce and a plain slide-in, and to skip hiding a panel that is already hidden.
     */
    Boolean infoShown = false;
    RelativeLayout siteInfoLayout;
    TextView typeNameView, siteNameView, createTimeView, wisdomLevelView, claimLevelView, initLevelView;
    ImageView image0, image1, image2, image3;
    LinearLayout statusOkLayout, statusErrorLayout;
    /**
     * Placeholder until onCreate measures the summary panel; after that it is the distance the
     * panel moves down to leave the screen.
     */
    int infoHeight = 300;
    /**
     * Placeholder until onCreate reads the display height, which is then the distance the detail
     * panel travels.
     */
    int screenHeight = 300;
    Handler refreshHandler = new SiteWatcherHandler(this);
    Boolean pendingFlag = false;
    Handler listHandler = new SiteWatcherRefreshHandler(this);
    private LocationManagerProxy locationManager = null;
    ArrayList<SiteMarkerHolder> resumeMarkers = new ArrayList<SiteMarkerHolder>();
    /**
     * Rebuilt on every refreshMarkers call and holds only the sites whose projected point is on
     * screen.
     */
    ArrayList<SiteMarkerHolder> screenMarkers = new ArrayList<SiteMarkerHolder>();
    /**
     * Last list received from the server; SiteListCallback replaces it, using an empty list when
     * the response has no sites.
     */
    List<SiteEntity> sites = new ArrayList<SiteEntity>();
    SiteListCallback listCallback = new SiteListCallback();
    LoadingDialogView loadingDialog = null;
    long startTime = 0;
    SiteListAdapter siteFilter = null;
    PopupWindow infoPopup = null;
    SiteDetailCallback detailCallback = new SiteDetailCallback();
    Handler detailHandler = new SiteWatcherUiHandler(this);
    /**
     * True while the detail panel is open, so onKeyDown can let Back close the panel instead of
     * leaving the activity.
     */
    Boolean drawerOpen = false;

    /**
     * Projects each site to screen coordinates, keeps the visible ones, and groups them greedily:
     * a marker joins the first existing cluster whose bounds contain it, or else starts a new one.
     * For sites A, B, C in that order, A starts cluster 1, B joins it if it falls inside A's
     * bounds, and C outside them starts cluster 2, giving two map markers. The grouping therefore
     * depends on the order of sites.
     */
    final void refreshMarkers() {
        Projection proj = aMap.getProjection();
        screenMarkers.clear();
        for (SiteEntity site : sites) {
            // A site without both coordinates cannot be projected, so it gets no marker.
            if (site.getLat() == null || site.getLon() == null)
                continue;
            LatLng latLng = new LatLng(site.getLat(), site.getLon());
            Point point = proj.toScreenLocation(latLng);
            // Bounds are inclusive, so points exactly on the screen edge are kept, while sites off
            // screen are left out of clustering entirely.
            if (point.x >= 0 && point.y >= 0 && point.x <= BaseApplication.screenWidth && point.y <= BaseApplication.screenHeight) {
                SiteMarkerHolder holder = new SiteMarkerHolder();
                MarkerOptions marker = new MarkerOptions().position(latLng);
                // Only the selected site gets the default marker icon with hue 0; every other site
                // uses the small point icon.
                if (selectedSite != null) {
                    if (selectedSite.getId().equals(site.getId()))
                        marker.icon(BitmapDescriptorFactory.defaultMarker(0));
                    else
                        marker.icon(pointIcon);
                } else {
                    marker.icon(pointIcon);
                }
                holder.setOptions(marker);
                holder.setSite(site);
                screenMarkers.add(holder);
            }
        }
        ArrayList<ClusterMarker> clusters = new ArrayList<ClusterMarker>();
        for (SiteMarkerHolder marker : screenMarkers) {
            if (clusters.size() == 0) {
                ClusterMarker clusterMarker = new ClusterMarker(this, marker.getOptions(), proj, clusterRadius);
                // A cluster's label is the site id of the marker that created it; onMarkerClick
                // uses this label to request details when the cluster holds just one site.
                clusterMarker.setLabel(marker.getSite().getId());
                clusters.add(clusterMarker);
            } else {
                boolean added = false;
                for (ClusterMarker clusterMarker : clusters) {
                    if (clusterMarker.getBounds().contains(marker.getOptions().getPosition())) {
                        clusterMarker.addItem(marker.getOptions());
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    ClusterMarker clusterMarker = new ClusterMarker(this, marker.getOptions(), proj, clusterRadius);
                    clusterMarker.setLabel(marker.getSite().getId());
                    clusters.add(clusterMarker);
                }
            }
        }
        // Clearing first removes the markers from the previous refresh, otherwise each redraw
        // would stack new markers on top of the old ones.
        aMap.clear();
        for (ClusterMarker clusterMarker : clusters) {
            clusterMarker.updateIcon();
            // The cluster object is attached to its marker so onMarkerClick can read the cluster's
            // items, bounds and label.
            aMap.addMarker(clusterMarker.getClusterOptions()).setObject(clusterMarker);
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Action 1 shows the panel: if it is already up, it drops by infoHeight and returns over 400
     * ms to mark a new site; otherwise it rises from infoHeight to 0 over 200 ms. Action 2 slides
     * it down if it is shown. Action 0 hides it in 1 ms, which sets the starting state. Any other
     * value does nothing.
     */
    private void animateInfoPanel(int action) {
        if (action == 1) {
            siteInfoLayout.setVisibility(View.VISIBLE);
            if (infoShown)
                ObjectAnimator.ofFloat(siteInfoLayout, "translationY", 0, infoHeight, 0).setDuration(400).start();
            else
                ObjectAnimator.ofFloat(siteInfoLayout, "translationY", infoHeight, 0).setDuration(200).start();
            infoShown = true;
        } else if (action == 2) {
            if (infoShown)
                ObjectAnimator.ofFloat(siteInfoLayout, "translationY", 0, infoHeight).setDuration(200).start();
            infoShown = false;
        } else if (action == 0) {
            ObjectAnimator.ofFloat(siteInfoLayout, "translationY", 0, infoHeight).setDuration(1).start();
            infoShown = false;
        }

    }

    // Fills the info panel and the detail panel with the given site
    static void showSiteInfo(SiteWatcherActivity activity, SiteEntity site) {
        // Slides in or bounces the summary panel before its contents are replaced.
        activity.animateInfoPanel(1);
        site.getAdminList();
        String picList = StringUtils.toSafeString(site.getPicList());
        String[] pics = null;
        // A picture list of zero or one character counts as no pictures; split with limit -1 keeps
        // empty entries, so "a,,b," gives four entries: "a", "", "b", "".
        if (picList.length() > 1) {
            pics = picList.split(",", -1);
        }
        String status;
        // The site's status flag chooses which status layout is visible and the status text later
        // written into the detail panel.
        if (site.getStatus()) {
            activity.statusOkLayout.setVisibility(View.VISIBLE);
            activity.statusErrorLayout.setVisibility(View.GONE);
            status = "正常";
        } else {
            activity.statusOkLayout.setVisibility(View.GONE);
            activity.statusErrorLayout.setVisibility(View.VISIBLE);
            status = "故障";
        }
        activity.typeNameView.setText(site.getTypeName());
        activity.siteNameView.setText(Html.fromHtml("<b>站点名:</b>" + site.getDeptName() + "/" + site.getName()));
        activity.createTimeView.setText(Html.fromHtml("<b>创建时间:</b>" + site.getCreateTimeString()));
        // All three level indicators are reset to gray first, so the red mark from a previously
        // shown site does not remain.
        activity.initLevelView.setBackgroundResource(R.drawable.m_circle_gray9_s);
        activity.claimLevelView.setBackgroundResource(R.drawable.m_circle_gray9_s);
        activity.wisdomLevelView.setBackgroundResource(R.drawable.m_circle_gray9_s);
        // One placeholder image per thumbnail slot; a slot is overwritten only when the matching
        // entry holds a usable server path.
        String[] urls = {"http://203.0.113.10:8081/site_json/no_pic_0.png",
                "http://203.0.113.10:8081/site_json/no_pic_1.png", "http://203.0.113.10:8081/site_json/no_pic_2.png",
                "http://203.0.113.10:8081/site_json/no_pic_3.png"};
        int picCount = 0;
        if (pics != null) {
            for (int index = 0; index < pics.length; index++) {
                // Entries equal to the text "null" or shorter than two characters keep the
                // placeholder. For "/a.png,null,/b.png," slots 0 and 2 get server paths, slots 1
                // and 3 keep placeholders, and picCount is 2.
                if (!"null".equals(pics[index]) && pics[index].length() > 1) {
                    urls[index] = "http://203.0.113.10:8080/sms" + pics[index];
                    picCount++;
                }
            }
        }
        // Level rule: an unclaimed site marks the first level; a claimed site with positive
        // latitude and longitude and all four pictures marks the top level; any other claimed site
        // marks the middle level. A claimed site with positive coordinates but picCount 3
        // therefore gets the middle level.
        if (site.getIsClaim()) {
            if (site.getLat() != null && site.getLat() > 0.0 && site.getLon() != null && site.getLon() > 0.0
                    && picCount == 4) {
                activity.wisdomLevelView.setBackgroundResource(R.drawable.m_circle_red_s);
            } else {
                activity.claimLevelView.setBackgroundResource(R.drawable.m_circle_red_s);
            }
        } else {
            activity.initLevelView.setBackgroundResource(R.drawable.m_circle_red_s);
        }
        // Each thumbnail is resized to 120 by 90 and center-cropped, with a loading drawable while
        // fetching and an error drawable if the load fails.
        Picasso.with(activity).load(urls[0]).resize(120, 90).placeholder(R.drawable.image_loading)
                .error(R.drawable.icon_load_error).centerCrop().into(activity.image0);
        Picasso.with(activity).load(urls[1]).resize(120, 90).placeholder(R.drawable.image_loading)
                .error(R.drawable.icon_load_error).centerCrop().into(activity.image1);
        Picasso.with(activity).load(urls[2]).resize(120, 90).placeholder(R.drawable.image_loading)
                .error(R.drawable.icon_load_error).centerCrop().into(activity.image2);
        Picasso.with(activity).load(urls[3]).resize(120, 90).placeholder(R.drawable.image_loading)
                .error(R.drawable.icon_load_error).centerCrop().into(activity.image3);
        activity.detailName.setText(site.getName());
        activity.detailLocation.setText("经度:" + site.getLon() + " 纬度:" + site.getLat());
        activity.detailAccount.setText(site.getAccount());
        activity.unicomMaintainer.setText(site.getUnicomMaintainer());
        activity.unicomMaintainerPhone.setText(site.getUnicomMaintainerPhone());
        activity.macAddr.setText(site.getMacAddr());
        activity.statusText.setText(status);
        activity.adminName.setText(site.getAdminName());
        activity.adminPhone.setText(site.getAdminPhone());
        activity.createTimeText.setText(site.getCreateTimeString());
        // Whenever a picture list was present, even one with only placeholders, the detail panel
        // pages through all four URLs. Otherwise it shows a map screenshot, which arrives later
        // through onMapScreenShot.
        if (pics != null) {
            activity.imgViewPager.setVisibility(View.VISIBLE);
            activity.detailImage.setVisibility(View.GONE);
            activity.imgViewPager.setAdapter(activity.photoAdapter = new TitleFragmentPagerAdapter(activity.getSupportFragmentManager(),
                    Arrays.asList(urls)));
        } else {
            activity.imgViewPager.setVisibility(View.GONE);
            activity.detailImage.setVisibility(View.VISIBLE);
            activity.aMap.getMapScreenShot(activity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is given each activity lifecycle call (create, resume, pause, save state,
        // destroy) so it can manage its own resources.
        mapView.onDestroy();
    }

    /**
     * Passed to every ClusterMarker built in refreshMarkers to size the area that a cluster takes
     * in.
     */
    private int clusterRadius = 150;

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Clears the map, hides the department dialog, reuses or creates the loading dialog and shows
     * the chosen department's name, then requests that department's sites. The response goes to
     * the same listCallback used by onResume, which hides the dialog again.
     */
    private void loadSites(Dept dept) {
        aMap.clear();
        if (deptDialog != null)
            deptDialog.hidden();
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new LoadingDialogView(this, "正在加载站点信息...");
            loadingDialog.show();
        }
        deptNameView.setText(dept.getName());
        new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, listCallback)
                .execute(new HttpUriRequest[]{HttpUtils.createGetRequest(String.format("http://203.0.113.10:8080/sms/resource/msgRes/site/list?deptId=%1$s", dept.getId()))});
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The dialog's list items are Dept objects, so the clicked row's item is cast directly.
        Dept dept = (Dept) adapterView.getItemAtPosition(i);
        loadSites(dept);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates are stopped and the proxy destroyed on pause; the field is then set to
        // null so it is not used again.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
    }

    @Override
    public void onProviderDisabled(String p1) {
    }

    @Override
    public void onProviderEnabled(String p1) {
    }

    /**
     * On every resume the map is cleared and the unfiltered site list is requested again behind a
     * new loading dialog, so markers always reflect the latest server data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        resumeMarkers.clear();

        aMap.clear();
        loadingDialog = new LoadingDialogView(this, "正在加载...");
        loadingDialog.show();
        startTime = System.currentTimeMillis();
        new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, listCallback)
                .execute(new HttpUriRequest[]{HttpUtils.createGetRequest("http://203.0.113.10:8080/sms/resource/msgRes/site/list")});
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String p1, int p2, Bundle p3) {
    }

    /**
     * Tapping empty map hides the summary panel; if a site was selected, the selection is cleared
     * and markers are redrawn so its highlighted icon goes back to the point icon.
     */
    @Override
    public void onMapClick(LatLng p1) {
        animateInfoPanel(2);
        if (selectedSite != null) {
            selectedSite = null;
            refreshMarkers();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by comparing the clicked view with the stored view fields.
        if (v == backButton)
            SiteWatcherActivity.this.finish();
        else if (v == detailCloseButton)
            animateDetailPanel(2);
        else if (v == introLayout)
            animateDetailPanel(1);
        else if (v == deptNameView) {
            // A new department dialog is built on each click; it is kept in deptDialog so
            // loadSites can hide it once a department is chosen.
            deptDialog = new DeptDialogView(this, this, this);
            deptDialog.show();
        } else if (v == siteManagerButton) {
            startActivity(new Intent(this, SiteManagerActivity.class));
        }
    }

    /**
     * Uses the same action codes as animateInfoPanel, but slides the panel by the full screen
     * height: 1 opens over 200 ms, 2 closes over 200 ms, and 0 hides it instantly without changing
     * drawerOpen.
     */
    private void animateDetailPanel(int action) {
        if (action == 1) {
            detailLayout.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(detailLayout, "translationY", screenHeight, 0).setDuration(200).start();
            drawerOpen = true;
        } else if (action == 2) {
            ObjectAnimator.ofFloat(detailLayout, "translationY", 0, screenHeight).setDuration(200).start();
            drawerOpen = false;
        } else if (action == 0) {
            ObjectAnimator.ofFloat(detailLayout, "translationY", 0, screenHeight).setDuration(1).start();
        }

    }

    /**
     * A cluster with one site zooms to level 14 at that marker and requests the site's details by
     * the cluster label; a cluster with several sites fits the camera to the cluster's bounds with
     * 50 padding. The method returns false.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        ClusterMarker clusterMarker = null;
        if (object instanceof ClusterMarker)
            clusterMarker = (ClusterMarker) object;
        if (clusterMarker.getItems().size() == 1) {
            ToastUtils.showToast(SiteWatcherActivity.this, "读取站点信息中...");
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 14f));
            ClusterMarker currentMarker = (ClusterMarker) marker.getObject();

            new ServerBeansGetterTask<SiteEntityResp>(SiteEntityResp.class, detailCallback)
                    .execute(new HttpUriRequest[]{HttpUtils.createGetRequest(String.format("http://203.0.113.10:8080/sms/resource/msgRes/site/%1$s/details", currentMarker.getLabel()))});
        } else if (clusterMarker.getItems().size() > 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(clusterMarker.getBounds(), 50));
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the detail panel is open, Back closes it and the key event is consumed; any other
        // case gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerOpen) {
            animateDetailPanel(2);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        AppInitializer.init();
        AppInitializer.addActivity(this);
        // The layout has to be set before any findViewById call, and mapView.onCreate has to run
        // before getMap is used.
        setContentView(R.layout.activity_site_watcher);
        mapView = (MapView) this.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        pointIcon = BitmapDescriptorFactory.fromResource(R.drawable.little_point);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnMapClickListener(this);
            aMap.getUiSettings().setZoomControlsEnabled(true);
            aMap.getUiSettings().setZoomPosition(0);
            aMap.setOnCameraChangeListener(new SiteWatcherCameraListener(this));
            // Requests network-based location updates at most every 2000 ms or 10 m, with GPS
            // turned off.
            locationManager = LocationManagerProxy.getInstance(this);
            locationManager.setGpsEnable(false);
            locationManager.requestLocationData(
                    "lbs", 2000, 10, this);

            backButton = (TextView) findViewById(R.id.back_btn);
            backButton.setOnClickListener(this);
            typeNameView = (TextView) findViewById(R.id.siteTypeName);
            siteNameView = (TextView) findViewById(R.id.siteName);
            createTimeView = (TextView) findViewById(R.id.siteCreateTime);
            wisdomLevelView = (TextView) findViewById(R.id.siteLevelWisdom);
            claimLevelView = (TextView) findViewById(R.id.siteLeveClaim);
            initLevelView = (TextView) findViewById(R.id.siteLevelInit);

            image0 = (ImageView) findViewById(R.id.siteImg_0);
            image1 = (ImageView) findViewById(R.id.siteImg_1);
            image2 = (ImageView) findViewById(R.id.siteImg_2);
            image3 = (ImageView) findViewById(R.id.siteImg_3);

            mainLayout = (LinearLayout) findViewById(R.id.main);
            statusOkLayout = (LinearLayout) findViewById(R.id.siteStatusOK);
            statusErrorLayout = (LinearLayout) findViewById(R.id.siteStatusError);

            siteInfoLayout = (RelativeLayout) findViewById(R.id.siteInfoLinear);
            introLayout = (LinearLayout) findViewById(R.id.siteIntroLayout);
            introLayout.setOnClickListener(this);
            detailLayout = (LinearLayout) findViewById(R.id.siteDetail);
            detailCloseButton = (TextView) findViewById(R.id.siteDetailCloseBtn);
            detailCloseButton.setOnClickListener(this);

            detailName = (TextView) findViewById(R.id.siteDetailName);
            detailLocation = (TextView) findViewById(R.id.siteDetailLocation);
            detailAccount = (TextView) findViewById(R.id.siteDetailAccount);
            unicomMaintainer = (TextView) findViewById(R.id.siteDetailUnicomMaintainer);
            unicomMaintainerPhone = (TextView) findViewById(R.id.siteDetailUnicomMaintainerPhone);
            macAddr = (TextView) findViewById(R.id.siteDetailMacAddr);
            statusText = (TextView) findViewById(R.id.siteDetailStatus);
            imgViewPager = (ViewPager) findViewById(R.id.imgViewpager);

            detailImage = (ImageView) findViewById(R.id.siteDetailImg);
            adminName = (TextView) findViewById(R.id.siteDetailAdminName);
            adminPhone = (TextView) findViewById(R.id.siteDetailAdminPhone);
            createTimeText = (TextView) findViewById(R.id.siteDetailCreateTimeString);

            statusGroup = (RadioGroup) findViewById(R.id.renlingStatus);
            initSiteButton = (RadioButton) findViewById(R.id.initSite);
            claimSiteButton = (RadioButton) findViewById(R.id.claimSite);
            wisdomSiteButton = (RadioButton) findViewById(R.id.wisdomSite);

            deptNameView = (TextView) findViewById(R.id.deptName);
            showListButton = (LinearLayout) findViewById(R.id.showListBtn);
            siteManagerButton = (TextView) findViewById(R.id.siteMangerBtn);

            // The list button and the site manager link are enabled only for users who are neither
            // anonymous nor visitors.
            if (!RoleChecker.isAnonymous() && !RoleChecker.isVisitor()) {
                showListButton.setVisibility(View.VISIBLE);
                siteManagerButton.setOnClickListener(this);
            }
            deptNameView.setOnClickListener(this);

            // Measuring with UNSPECIFIED gives the summary panel's natural height before layout;
            // that height becomes infoHeight, and animateInfoPanel(0) then moves the panel out of
            // view.
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            siteInfoLayout.measure(h, w);
            infoHeight = siteInfoLayout.getMeasuredHeight();
            animateInfoPanel(0);

            // The display height sets how far the detail panel slides, and animateDetailPanel(0)
            // hides it immediately.
            Display d = getWindowManager().getDefaultDisplay();
            screenHeight = d.getHeight();
            animateDetailPanel(0);
        }
    }

    @Override
    public void headerClick(Dept dept) {
        loadSites(dept);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        detailImage.setImageBitmap(bitmap);
    }

    /**
     * Handles the list responses from both onResume and loadSites. A non-empty list replaces
     * sites, stores the response's department in DeptHolder only if none is stored yet, animates
     * to the first site at zoom 10 when it has a latitude, and sends message 0 to listHandler. An
     * empty list leaves the map cleared, and a missing list also shows a "no site information"
     * toast.
     */
    final class SiteListCallback extends MessageReceiver {

        @Override
        public final void onSuccess(int code, boolean bySimple,
                                    Serializable serializable) throws NullPointerException {
            SiteListResp resp = (SiteListResp) serializable;
            long finishTime = System.currentTimeMillis();
            loadingDialog.hidden();
            if (resp != null && resp.getRespList() != null) {
                if (resp.getRespList().size() > 0) {
                    sites = resp.getRespList();
                    if (DeptHolder.getInstance().getDept() == null) {
                        DeptHolder.getInstance().setDept(resp.getRespBody());
                    }
                    SiteEntity first = resp.getRespList().get(0);
                    if (first.getLat() != null)
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(first.getLat(), first.getLon()), 10));
                    listHandler.sendEmptyMessage(0);
                } else {
                    sites = new ArrayList<SiteEntity>();
                }
            } else {
                sites = new ArrayList<SiteEntity>();
                ToastUtils.showToast(SiteWatcherActivity.this, "没有站点信息");
            }
        }

        @Override
        public final void processError(Exception e) {
            // The loading dialog may not exist yet, so it is checked before hiding; the exception
            // message is then shown as a toast.
            if (loadingDialog != null)
                loadingDialog.hidden();
            ToastUtils.showToast(SiteWatcherActivity.this, e.getMessage());
        }
    }

    /**
     * Stores the fetched site as selectedSite so the next marker refresh highlights it, then posts
     * a SiteWatcherUpdateRunnable for that site to detailHandler with a 500 ms delay.
     */
    final class SiteDetailCallback extends MessageReceiver {
        final SiteWatcherActivity activity = SiteWatcherActivity.this;

        @Override
        public final void onSuccess(int code, boolean bySimple,
                                    Serializable serializable) throws NullPointerException {
            SiteEntity site = ((SiteEntityResp) serializable).getRespBody();
            selectedSite = site;
            detailHandler.postDelayed(new SiteWatcherUpdateRunnable(this, site), 500);
        }

        @Override
        public final void processError(Exception e) {
        }
    }
}
