/*
 * Drives a map screen that shows a department's sites as markers. The user can pick a department,
 * a page, a search key or the type=0 filter, and can open a bottom info panel and a full-screen
 * detail panel for one site. Each list request goes through ServerBeansGetterTask and ends in
 * SiteListCallback or SiteSearchCallback, which replace the shared sites list, redraw markers
 * through showSiteMarkers and update the page button. markerHolders pairs each drawn marker with
 * its site so focusSite and onMarkerClick can recolour them, and the chosen site lands in
 * currentSite, which the edit, fault and claim buttons read. A long press adds a pending marker
 * that stays until a map click, a marker tap or focusSite removes it.
 */
package com.melrolix.hndjpt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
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
import com.melrolix.hndjpt.adapter.TreeDeptAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.SiteDeptTree;
import com.melrolix.hndjpt.entity.SiteEntity;
import com.melrolix.hndjpt.entity.SiteHistoryEntity;
import com.melrolix.hndjpt.entity.SiteMarkerHolder;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.entity.resp.SiteDeptResp;
import com.melrolix.hndjpt.entity.resp.SiteHistoryResp;
import com.melrolix.hndjpt.entity.resp.SiteListResp;
import com.melrolix.hndjpt.utils.ContentUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.MarkerIcons;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.views.FaultSubmitDialog;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.melrolix.hndjpt.views.SiteDeptTreeDialogView;
import com.melrolix.hndjpt.views.SitePageDialogView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements the map, marker, info-window, screenshot and tree-node listener interfaces itself,
 * and onCreate registers this instance with the map, so every map event arrives at the methods
 * below.
 */
public class SiteManagerActivity extends FragmentActivity implements View.OnClickListener, AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMapLongClickListener,
        AMap.OnMapScreenShotListener, AMap.OnMarkerClickListener, TreeDeptAdapter.OnNodeClickListener,
        TreeListViewAdapter.OnTreeNodeClickListener {

    AMap aMap;
    MapView mapView;
    /**
     * True while the bottom info panel is slid in. setInfoPanelState reads it to choose between a
     * bounce and a slide-in, and to skip the hide animation when the panel is already hidden.
     */
    Boolean infoPanelShown = false;
    LinearLayout mainLayout;
    LinearLayout siteIntroLayout;
    RelativeLayout siteInfoLayout;
    /**
     * Starts at 300 and is overwritten in onCreate with the panel's measured height, which is the
     * distance the panel moves to hide.
     */
    int infoPanelHeight = 300;
    /**
     * Replaced in onCreate with the display height. The detail panel is pushed down by this many
     * pixels to hide it.
     */
    int screenHeight = 300;
    TextView backBtn;
    TextView showListBtn;
    TextView siteTypeName;
    TextView siteName;
    TextView siteContent;
    TextView siteLevelWisdom;
    TextView siteLevelClaim;
    TextView siteLevelInit;
    ImageView siteImg0;
    ImageView siteImg1;
    ImageView siteImg2;
    ImageView siteImg3;
    ImageView siteImg;
    LinearLayout siteImgLayout;
    LinearLayout siteFaultInfo;
    LinearLayout siteFaultSubmit;
    LinearLayout siteDelBtn;
    LinearLayout siteStatusOk;
    LinearLayout siteStatusError;
    LinearLayout siteDetailLayout;
    TextView siteDetailCloseBtn;
    TextView siteDetailName;
    TextView siteDetailLocation;
    TextView siteDetailAccount;
    TextView siteDetailMaintainer;
    TextView siteDetailMaintainerPhone;
    TextView siteDetailMacAddr;
    TextView siteDetailStatus;
    TextView siteDetailAdminName;
    TextView siteDetailAdminPhone;
    TextView siteDetailCreateTime;
    TextView siteDetailBoxNum;
    TextView siteDetailHistory;
    ImageView siteDetailImg;
    LinearLayout siteDetailFaultInfo;
    View siteDetailFaultInfoLine;
    LinearLayout siteDetailFaultSubmit;
    LinearLayout siteDetailEdit;
    LinearLayout siteDetailDel;
    Handler handler = new SiteManagerHandler(this);

    LinearLayout addSiteDialog;
    TextView addSiteTooltip;
    TextView addSiteDialogYes;
    TextView addSiteDialogNo;
    /**
     * True from a map long press until a map click, marker tap or focusSite removes the pending
     * marker. While it is true, those paths remove the last on-screen marker.
     */
    Boolean addingSite = false;
    ViewPager imgViewPager;// 站点详情页面图片列表
    TitleFragmentPagerAdapter imagePagerAdapter;
    LoadingDialogView deleteLoadingDialog;// 加载时的loading动画
    /**
     * Department whose sites are listed. It is null until onResume fills it from the member's
     * scope, and the department tree callbacks change it afterwards.
     */
    String deptId;
    String deptName;
    LinearLayout selectDeptLayout;
    TextView deptNameText;
    TextView pageChangeBtn;
    SitePageDialogView pageDialog;
    /**
     * Total page count from the latest list response, handed to SitePageDialogView. It is set to 0
     * when a response holds no sites.
     */
    int pageCount = 1;
    LinearLayout topBar;
    LinearLayout searchBar;
    TextView showSearchBtn;
    EditText searchEdit;
    TextView searchSubmitBtn;
    LinearLayout searchSiteDialog;
    TextView searchSiteDialogTitle;
    TextView searchSiteDialogCancel;
    InputMethodManager inputMethodManager;
    LoadingDialogView claimLoadingDialog;
    LinearLayout siteDetailClaim;
    LinearLayout siteClaim;
    TextView mySiteChangeBtn;
    TextView mySiteChangeTitle;
    /**
     * When true, list requests add the type=0 parameter. mySiteChangeBtn flips it, and onResume
     * reads it so a resume repeats the same filter.
     */
    boolean typeFilterOn = false;
    /**
     * Site delivered by SiteEntityReceiver. A list callback swaps it for the list's entry with the
     * same id and focuses it.
     */
    SiteEntity receivedSite;
    SiteEntityReceiver siteEntityReceiver = new SiteEntityReceiver();
    /**
     * One holder per marker drawn by showSiteMarkers, pairing the marker with its site. It is
     * cleared whenever the map is cleared, so no holder points at a removed marker.
     */
    ArrayList<SiteMarkerHolder> markerHolders = new ArrayList<SiteMarkerHolder>();
    /**
     * Latest sites from a list or search response. The list popup, showSiteMarkers and
     * DeleteCallback all work on this list.
     */
    List<SiteEntity> sites = new ArrayList<SiteEntity>();
    SiteListCallback siteListCallback = new SiteListCallback();
    SiteSearchCallback siteSearchCallback = new SiteSearchCallback();
    DeleteCallback deleteCallback = new DeleteCallback();
    ClaimCallback claimCallback = new ClaimCallback();
    HistoryCallback historyCallback = new HistoryCallback();
    LoadingDialogView loadingDialog = null;
    DeptTreeCallback deptTreeCallback = new DeptTreeCallback();
    List<SiteDeptTree> deptTrees = new ArrayList<SiteDeptTree>();
    SiteDeptTreeDialogView deptTreeDialog;
    /**
     * Filled depth-first by flattenDeptTree and passed to the department dialog. That method
     * appends to this field and returns it.
     */
    List<SiteDeptTree> flatDeptTrees = new ArrayList<SiteDeptTree>();
    SiteListAdapter siteListAdapter = null;
    PopupWindow sitePopupWindow = null;
    TextView popupCloseBtn;
    /**
     * Site selected by a marker tap or by focusSite. The edit, fault and claim flows read it, and
     * so does a successful delete.
     */
    SiteEntity currentSite;
    /**
     * Runs the delayed site runnables that focusSite and onMarkerClick post 500 ms after a
     * selection.
     */
    Handler uiHandler = new SiteManagerUiHandler(this);
    // 定位代理对象
    private LocationManagerProxy locationManager = null;
    // 判断地图当前显示的是否是站点基本信息还是站点详情
    // 为true是站点详情，false是站点基本信息
    Boolean detailShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so it applies to the views that call inflates.
        setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        AppInitializer.getInstance();
        AppInitializer.addActivity(this);
        setContentView(R.layout.activity_site_manager);

        mapView = (MapView) findViewById(R.id.map);
        // MapView needs each Activity lifecycle call forwarded to it. onResume, onPause,
        // onSaveInstanceState and onDestroy below forward theirs as well.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        // aMap is null on every fresh instance, so this block runs once per creation. It wires
        // every map listener to this activity before any view lookup.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnMapClickListener(this);
            aMap.setOnMapLongClickListener(this);
            aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            aMap.setOnCameraChangeListener(new SiteCameraListener(this));

            /**
             * start 初始化地图控件
             */
            backBtn = (TextView) findViewById(R.id.back_btn);
            backBtn.setOnClickListener(this);

            siteTypeName = (TextView) findViewById(R.id.siteTypeName);
            siteName = (TextView) findViewById(R.id.siteName);
            siteContent = (TextView) findViewById(R.id.siteContent);
            siteLevelWisdom = (TextView) findViewById(R.id.siteLevelWisdom);
            siteLevelClaim = (TextView) findViewById(R.id.siteLeveClaim);
            siteLevelInit = (TextView) findViewById(R.id.siteLevelInit);
            siteImg0 = (ImageView) findViewById(R.id.siteImg_0);
            siteImg1 = (ImageView) findViewById(R.id.siteImg_1);
            siteImg2 = (ImageView) findViewById(R.id.siteImg_2);
            siteImg3 = (ImageView) findViewById(R.id.siteImg_3);
            siteFaultSubmit = (LinearLayout) findViewById(R.id.siteFaultSubmit);
            siteFaultInfo = (LinearLayout) findViewById(R.id.siteFaultInfo);
            siteDelBtn = (LinearLayout) findViewById(R.id.siteDelBtn);
            showListBtn = (TextView) findViewById(R.id.showListBtn);
            showListBtn.setOnClickListener(this);
            mainLayout = (LinearLayout) findViewById(R.id.main);

            siteDelBtn.setOnClickListener(this);
            siteFaultSubmit.setOnClickListener(this);
            siteFaultInfo.setOnClickListener(this);

            siteStatusOk = (LinearLayout) findViewById(R.id.siteStatusOK);
            siteStatusError = (LinearLayout) findViewById(R.id.siteStatusError);
            siteImg = (ImageView) findViewById(R.id.siteImg);
            siteInfoLayout = (RelativeLayout) findViewById(R.id.siteInfoLinear);
            siteIntroLayout = (LinearLayout) findViewById(R.id.siteIntroLayout);

            siteTypeName.setOnClickListener(this);
            siteName.setOnClickListener(this);
            siteContent.setOnClickListener(this);
            siteImgLayout = (LinearLayout) findViewById(R.id.siteImgLayout);
            siteImgLayout.setOnClickListener(this);

            /*****************************************************************************/
            siteDetailLayout = (LinearLayout) findViewById(R.id.siteDetail);
            siteDetailCloseBtn = (TextView) findViewById(R.id.siteDetailCloseBtn);
            siteDetailCloseBtn.setOnClickListener(this);

            siteDetailName = (TextView) findViewById(R.id.siteDetailName);
            siteDetailLocation = (TextView) findViewById(R.id.siteDetailLocation);
            siteDetailAccount = (TextView) findViewById(R.id.siteDetailAccount);
            siteDetailMaintainer = (TextView) findViewById(R.id.siteDetailUnicomMaintainer);
            siteDetailMaintainerPhone = (TextView) findViewById(R.id.siteDetailUnicomMaintainerPhone);
            siteDetailMacAddr = (TextView) findViewById(R.id.siteDetailMacAddr);
            siteDetailStatus = (TextView) findViewById(R.id.siteDetailStatus);
            imgViewPager = (ViewPager) findViewById(R.id.imgViewpager);
            siteDetailImg = (ImageView) findViewById(R.id.siteDetailImg);
            siteDetailFaultInfo = (LinearLayout) findViewById(R.id.siteDetailFaultInfo);
            siteDetailFaultInfoLine = findViewById(R.id.siteDetailFaultInfoLine);
            siteDetailFaultSubmit = (LinearLayout) findViewById(R.id.siteDetailFaultSubmit);
            siteDetailEdit = (LinearLayout) findViewById(R.id.siteDetailEdit);
            siteDetailDel = (LinearLayout) findViewById(R.id.siteDetailDel);

            siteDetailAdminName = (TextView) findViewById(R.id.siteDetailAdminName);
            siteDetailAdminPhone = (TextView) findViewById(R.id.siteDetailAdminPhone);
            siteDetailCreateTime = (TextView) findViewById(R.id.siteDetailCreateTimeString);
            siteDetailBoxNum = (TextView) findViewById(R.id.siteDetailBoxNum);
            siteDetailHistory = (TextView) findViewById(R.id.siteDetailHistory);
            siteDetailFaultInfo.setOnClickListener(this);
            siteDetailFaultSubmit.setOnClickListener(this);
            siteDetailEdit.setOnClickListener(this);
            siteDetailDel.setOnClickListener(this);

            selectDeptLayout = (LinearLayout) findViewById(R.id.selectDept);
            selectDeptLayout.setOnClickListener(this);
            deptNameText = (TextView) findViewById(R.id.deptName);
            pageChangeBtn = (TextView) findViewById(R.id.pageChange);
            pageChangeBtn.setOnClickListener(this);
            // A size of 0 with UNSPECIFIED mode lets the panel measure at its natural height,
            // because real layout has not happened yet inside onCreate.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            siteInfoLayout.measure(w, h);
            infoPanelHeight = siteInfoLayout.getMeasuredHeight();
            // Must follow the measurement so that the instant hide moves the panel by its real
            // height rather than the default of 300.
            setInfoPanelState(0);
            // Read before setDetailPanelState(0) below, because that call hides the detail panel
            // by translating it by screenHeight.
            screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

            setDetailPanelState(0);

            addSiteDialog = (LinearLayout) findViewById(R.id.addSiteDialog);
            addSiteTooltip = (TextView) findViewById(R.id.addSiteTooltip);
            addSiteTooltip.setOnClickListener(this);

            addSiteDialogYes = (TextView) findViewById(R.id.addSiteDialogYes);
            addSiteDialogNo = (TextView) findViewById(R.id.addSiteDialogNo);

            topBar = (LinearLayout) findViewById(R.id.topbar);
            searchBar = (LinearLayout) findViewById(R.id.searchBar);
            showSearchBtn = (TextView) findViewById(R.id.showSearchBtn);
            showSearchBtn.setOnClickListener(this);
            searchEdit = (EditText) findViewById(R.id.searchEdit);
    		searchSubmitBtn = (TextView) findViewById(R.id.searchSubBtn);
    		searchSubmitBtn.setOnClickListener(this);
    		searchSiteDialog = (LinearLayout) findViewById(R.id.searchSiteDialog);
    		searchSiteDialogTitle = (TextView) findViewById(R.id.searchSiteDialogTitle);
    		searchSiteDialogCancel = (TextView) findViewById(R.id.searchSiteDialogCancel);
    		searchSiteDialogCancel.setOnClickListener(this);

    		siteDetailClaim = (LinearLayout) findViewById(R.id.siteDetailClaim);
    		siteClaim = (LinearLayout) findViewById(R.id.siteClaim);
    		siteDetailClaim.setOnClickListener(this);
    		siteClaim.setOnClickListener(this);
    		mySiteChangeBtn = (TextView) findViewById(R.id.mySiteChange);
    		mySiteChangeBtn.setOnClickListener(this);
    		mySiteChangeTitle = (TextView) findViewById(R.id.mySiteChangeTitle);
        }
        /**
         * end 初始化地图控件
         */
        new ServerBeansGetterTask<SiteDeptResp>(SiteDeptResp.class, deptTreeCallback)
    	.execute(HttpUtils
    			.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/addressBook/site/dept/tree")));
        // The department tree request above completes in DeptTreeCallback, which builds
        // deptTreeDialog. This receiver is registered here and released in onDestroy, and a
        // matching broadcast stores its site in receivedSite for the next list load.
        IntentFilter filter = new IntentFilter("com.melrolix.siteentity.broad");
        this.registerReceiver(siteEntityReceiver, filter);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Pairs the registerReceiver call made in onCreate.
        this.unregisterReceiver(siteEntityReceiver);
    }

    /**
     * onResume,加载完毕,请求数据
     **/
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Holders are dropped at once. The list callback redraws markers and refills them.
        markerHolders.clear();
        // A new loading dialog is made on every resume. The list and search callbacks hide
        // whichever instance this field holds when they finish.
        loadingDialog = new LoadingDialogView(this, "正在加载...");
        loadingDialog.show();
        // Only the first resume takes the department from the logged-in member's scope. Later
        // resumes keep the department the user chose.
        if (deptId == null) {
        deptId = BaseApplication.instance.getMember().getScopeDeptId();
        deptName = BaseApplication.instance.getMember().getScopeDeptName();
        // If the scope has no department name and the tree has already arrived, the first root
        // department is used instead.
        if (deptName.length()<=0 && deptTrees.size()>0) {
			deptName = deptTrees.get(0).getName();
			deptId = deptTrees.get(0).getId();
		}
        }
        // While the search result header is showing, the resume reruns the current search text
        // instead of loading the department list.
        if(searchSiteDialog.getVisibility()==View.VISIBLE){
    		new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, siteSearchCallback)
    		.execute(HttpUtils
    				.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/site/search?searchKey=%1$s",
    						ContentUtils.getText(searchEdit))));
        }else{
        	// The format arguments are deptId, the extra type parameter and the page. For example,
        	// deptId D1 with the filter on gives the query
        	// pageIndex=1&pageSize=20&deptId=D1&type=0.
        	if(typeFilterOn){
        		new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, siteListCallback)
        		.execute(HttpUtils.createGetRequest(String.format(
        				"http://203.0.113.10:8080/sms/rest/site/mylist?pageIndex=%3$s&pageSize=20&deptId=%1$s%2$s",deptId,"&type=0",1)));
        	}else{
        		// Same request without the type parameter, always for page 1.
        		new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, siteListCallback)
        		.execute(HttpUtils.createGetRequest(String.format(
        				"http://203.0.113.10:8080/sms/rest/site/mylist?pageIndex=%3$s&pageSize=20&deptId=%1$s%2$s",deptId,"",1)));
        	}
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 此方法必须重写
     **/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 点击事件处理
     **/
    @Override
    public void onClick(View v) {
        // Builds a full-screen popup list over the current sites. The item click and long-click
        // listeners get this activity, and the close button gets a DialogDismissListener.
        if (v == showListBtn) {
            List<SiteEntity> siteItems = this.sites;
            View popupWiew = LayoutInflater.from(this).inflate(R.layout.site_listview, null);
            ListView listView = (ListView)popupWiew.findViewById(R.id.listView);
            popupCloseBtn = (TextView)popupWiew.findViewById(R.id.popupwindowCloseBtn);
            popupCloseBtn.setOnClickListener(new DialogDismissListener(this));
            siteListAdapter = new SiteListAdapter(this, siteItems);
            listView.setAdapter(siteListAdapter);
            listView.setOnItemClickListener(new SiteItemClickListener(this));
            listView.setOnItemLongClickListener(new SiteItemLongClickListener(this));
            sitePopupWindow = new PopupWindow(popupWiew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // On older Android releases a PopupWindow without a background drawable ignores
            // outside touches, so an empty BitmapDrawable is set before setOutsideTouchable.
            sitePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            sitePopupWindow.setOutsideTouchable(true);
            sitePopupWindow.setFocusable(true);
            sitePopupWindow.showAsDropDown(mainLayout);
        } else if (v == siteDetailEdit) {
            // Relies on a site having been selected first, since currentSite is passed as the
            // entity to edit.
            openCreateSite(currentSite);
        } else if (v == backBtn) {
            finish();// 关闭页面
        } else if (v == siteDelBtn||v==siteDetailDel) {// 删除按钮，暂未开放
        	ToastUtils.showToast(this, "学用管理开发中...");
        } else if (v == siteFaultInfo||v==siteDetailFaultInfo) {//故障详情
            Intent e = new Intent(this, SiteErrorDetailActivity.class);
            // The whole SiteEntity goes under the siteId key, not just its id.
            e.putExtra("siteId",currentSite);
            startActivity(e);
        } else if (v == siteFaultSubmit||v==siteDetailFaultSubmit) {//故障提报
        	new FaultSubmitDialog(this,currentSite).show();
        } else if (v == siteDetailCloseBtn) {// 关闭站点详情页面
            this.setDetailPanelState(2);
        } else if (v == siteTypeName || v == siteName || v == siteContent ||v==siteImgLayout) {// 进入站点详情
            this.setDetailPanelState(1);
        } else if (v == selectDeptLayout) {//选择登录人员所属的部门
			// The dialog exists only after DeptTreeCallback succeeds, so taps before that do
			// nothing.
			if (deptTreeDialog != null) {
				deptTreeDialog.show();
			}
		} else if (v == pageChangeBtn) {// 弹出分页选择
			    // A new dialog is made on each tap so it receives the latest pageCount.
			    pageDialog = new SitePageDialogView(this, new SiteListItemClickListener(this),pageCount);
			    pageDialog.show();
		} else if (v == showSearchBtn) {//显示或关闭搜索框
			toggleSearchBar();
		} else if (v == searchSubmitBtn) {//搜索站点
			String searchKey = ContentUtils.getText(searchEdit);
			// Looks for any character in the range U+4E00 to U+9FA5. A key without such a
			// character is treated as an account and needs 8 characters, so 1234567 is refused
			// with a toast. A key with one is a site name and needs only 2 characters.
			boolean isHZ=Pattern.compile("[\u4e00-\u9fa5]").matcher(searchKey).find();
			if(!isHZ){
				  if(searchKey.length()<8){
					  ToastUtils.showToast(this, "上网帐号或机顶盒帐号必须至少 8 位！");
					  return;
				  }
			}else{
				if(searchKey.length()<2){
					  ToastUtils.showToast(this, "站点名称必须至少 2 个汉字！");
					  return;
				  } 
			}
			// The request goes out before the UI switches. SiteSearchCallback later hides the
			// loading dialog that is shown at the end of this branch.
			new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, siteSearchCallback)
    		.execute(HttpUtils
    				.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/site/search?searchKey=%1$s",
    						searchKey)));
			// Closes the keyboard and toggles the search bar shut, then shows the result header in
			// place of the department selector.
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			toggleSearchBar();
			searchSiteDialog.setVisibility(View.VISIBLE);
			selectDeptLayout.setVisibility(View.GONE);
			searchSiteDialogTitle.setText("搜索 '"+searchKey+"' 的结果");
			// Search resets the filter button icon and hides its title. typeFilterOn itself is not
			// changed here.
			mySiteChangeBtn.setText(R.string.iconfont_sort);
    		mySiteChangeTitle.setVisibility(View.GONE);
			loadingDialog.show();
		} else if (v == searchSiteDialogCancel) {//退出搜索语句
			// Leaving search restores the department selector and reloads page 1 of deptId without
			// the type filter.
			searchSiteDialog.setVisibility(View.GONE);
			selectDeptLayout.setVisibility(View.VISIBLE);
			new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, siteListCallback)
    		.execute(HttpUtils.createGetRequest(String.format(
    				"http://203.0.113.10:8080/sms/rest/site/mylist?pageIndex=%3$s&pageSize=20&deptId=%1$s%2$s",deptId,"",1)));
			searchEdit.setText("");
			mySiteChangeBtn.setText(R.string.iconfont_sort);
    		mySiteChangeTitle.setVisibility(View.GONE);
			loadingDialog.show();
		} else if (v == siteClaim||v==siteDetailClaim) {//点击认领站点
			// The answer from the confirm dialog goes to a SiteClaimDialogListener built with this
			// activity.
			ToastUtils.showConfirmDialog(this, "是否要认领该站点?", "", new SiteClaimDialogListener(this));
		} else if (v == mySiteChangeBtn) {//站点切换
			// Each tap flips between the full department list and the type=0 list and spins the
			// button 180 degrees with a fade over 500 ms. The two branches differ only in the
			// extra parameter, the icon, the title and which header stays visible.
			if(typeFilterOn){
				ObjectAnimator.ofFloat(mySiteChangeBtn, "rotationY", 0f, -180f).setDuration(500).start();
				ObjectAnimator.ofFloat(mySiteChangeBtn, "alpha", 1f, 0f, 1f).setDuration(500).start();
			    new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, siteListCallback)
	    		.execute(HttpUtils.createGetRequest(String.format(
	    				"http://203.0.113.10:8080/sms/rest/site/mylist?pageIndex=%3$s&pageSize=20&deptId=%1$s%2$s",deptId,"",1)));
			    mySiteChangeBtn.setText(R.string.iconfont_profile);
	    		mySiteChangeTitle.setVisibility(View.GONE);
	    		selectDeptLayout.setVisibility(View.VISIBLE);
				searchSiteDialog.setVisibility(View.GONE);
			    typeFilterOn = false;
			    loadingDialog.show();
			}else{
				ObjectAnimator.ofFloat(mySiteChangeBtn, "rotationY", 0f, -180f).setDuration(500).start();
				ObjectAnimator.ofFloat(mySiteChangeBtn, "alpha", 1f, 0f, 1f).setDuration(500).start();
				new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, siteListCallback)
	    		.execute(HttpUtils.createGetRequest(String.format(
	    				"http://203.0.113.10:8080/sms/rest/site/mylist?pageIndex=%3$s&pageSize=20&deptId=%1$s%2$s",deptId,"&type=0",1)));
				mySiteChangeBtn.setText(R.string.iconfont_discover);
				mySiteChangeTitle.setVisibility(View.VISIBLE);
	    		selectDeptLayout.setVisibility(View.GONE);
				searchSiteDialog.setVisibility(View.GONE);
				typeFilterOn = true;
				loadingDialog.show();
			}
		}
    }

    private void openCreateSite(SiteEntity site) {
        // Uses the same extra key that SiteEntityReceiver reads back from its broadcast.
        Intent i = new Intent(SiteManagerActivity.this, CreateSiteActivity.class);
        i.putExtra("KEY_SITE_ENTITY", site);
        startActivity(i);
    }

    /**
     * 关闭站点列表弹窗并进入站点编辑页面
     */
    void dismissPopupAndEdit(SiteEntity site) {
        // Requires the popup built by the showListBtn branch of onClick. The popup is closed
        // before the edit screen starts.
        sitePopupWindow.dismiss();
        openCreateSite(site);
    }

    /**
     * 将镜头移动到指定站点并将其标记为选中
     */
    void focusSite(SiteEntity site) {
        // Zoom 13 is one level closer than the zoom 12 the list callbacks use for their first
        // site.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(site.getLat(), site.getLon()), 13));
        // Cancels a pending long-press marker. The add dialog is swapped back for the tooltip, the
        // loop removes only the last entry of the on-screen marker list, and addingSite is
        // cleared.
        if(addingSite){
            addSiteDialog.setVisibility(View.GONE);
            addSiteTooltip.setVisibility(View.VISIBLE);

            List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
            for (int i = 0; i < mapScreenMarkers.size(); i++) {
                Marker mks = mapScreenMarkers.get(i);
                boolean end = i == mapScreenMarkers.size()-1;
                if(end){
                    mks.remove();
                    addingSite = false;
                }
            }
        }
        // SiteReloadRunnable is posted to run 500 ms later with the site. currentSite is set right
        // after posting, before the runnable runs.
        uiHandler.postDelayed(new SiteReloadRunnable(this, site), 500);
        currentSite = site;
        // Recolours every held marker: the selected site red, other working sites blue and faulted
        // sites yellow. Matching is by id, so a fresh object with the same id still matches.
        for (SiteMarkerHolder sm : markerHolders) {
            SiteEntity st = sm.getSite();
            if (currentSite.getId().equals(st.getId())) {
                sm.getMarker().setIcon(MarkerIcons.getInstance().getRedMarker());
            }else if(st.getStatus()){
                sm.getMarker().setIcon(MarkerIcons.getInstance().getBlueMarker());
            }
            else {
                sm.getMarker().setIcon(MarkerIcons.getInstance().getYellowMarker());
            }
        }
    }

    /**
     * 清空地图并为有经纬度信息的站点添加标注
     */
    void showSiteMarkers(List<SiteEntity> siteList) {
        // Clears the holders and every map overlay first, including any pending add-site marker.
        markerHolders.clear();
        aMap.clear();
        if (siteList != null && siteList.size() > 0) {
            for (SiteEntity site : siteList) {
                // 判断站点下是否有经纬度信息
                if (site.getLat() != null && site.getLon() != null && site.getLat() != 0d
                        && site.getLon() != 0d) {
                    // Sites missing a coordinate, or with a coordinate of exactly 0, are skipped
                    // and get no holder. Working sites get hue 240, switched to hue 60 when
                    // getStatus is false.
                    BitmapDescriptor defaultMarker =
                            BitmapDescriptorFactory.defaultMarker(240);
                    if (!site.getStatus()) {
                        defaultMarker = BitmapDescriptorFactory
                                .defaultMarker(60);
                    }
                    // 在地图上标注该站点
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.anchor(0.5f, 0.5f)
                            .position(
                                    new LatLng(site.getLat(), site
                                            .getLon()))
                            .icon(defaultMarker);
                    // The holder is added before the marker exists and receives it right after.
                    // The marker also carries the site as its object, which onMarkerClick and
                    // onMapClick read back.
                    SiteMarkerHolder sm = new SiteMarkerHolder();
                    sm.setSite(site);
                    markerHolders.add(sm);
                    Marker addMarker = aMap
                            .addMarker(markerOptions);
                    addMarker.setObject(site);
                    sm.setMarker(addMarker);
                }
            }
        }
    }

    /**
     * 在站点信息面板和站点详情面板中显示站点信息
     */
    void showSiteInfo(SiteEntity site) {
        // Slides the info panel in, then fills both the info panel and the still hidden detail
        // panel from the same site.
        setInfoPanelState(1);
        site.getAdminList();
        // The joined picture paths are split only when longer than one character. The -1 limit
        // keeps empty entries, so each picture stays at its index: a.png,,c.png gives three
        // entries with an empty middle one.
        String picList = StringUtils.join(site.getPicList());
        String[] pics = null;
        if (picList.length() > 1) {
            pics = picList.split(",", -1);
        }
        String statusText;
        // Working and faulted sites show opposite status badges and opposite fault buttons in both
        // panels: fault report for a working site, fault details for a faulted one.
        if (site.getStatus()) {
            siteStatusOk.setVisibility(View.VISIBLE);
            siteStatusError.setVisibility(View.GONE);
            siteFaultSubmit.setVisibility(View.VISIBLE);
            siteFaultInfo.setVisibility(View.GONE);
            statusText = "正常";
            siteDetailFaultInfo.setVisibility(View.GONE);
            siteDetailFaultInfoLine.setVisibility(View.GONE);
            siteDetailFaultSubmit.setVisibility(View.VISIBLE);
        } else {
            siteStatusOk.setVisibility(View.GONE);
            siteStatusError.setVisibility(View.VISIBLE);
            siteFaultSubmit.setVisibility(View.GONE);
            siteFaultInfo.setVisibility(View.VISIBLE);
            statusText = "故障";
            siteDetailFaultInfo.setVisibility(View.VISIBLE);
            siteDetailFaultInfoLine.setVisibility(View.VISIBLE);
            siteDetailFaultSubmit.setVisibility(View.GONE);
        }
        siteTypeName.setText(site.getTypeName());
        siteName.setText(Html.fromHtml("<b>站点名:</b>" + site.getDeptName() + "/" + site.getName()));
        siteContent.setText(Html.fromHtml("<b>帐号:</b>" + site.getAccount()
                + "&nbsp;&nbsp;<b>MAC地址:</b>" + site.getMacAddr()));
        // All three level dots are reset to grey, and exactly one is turned red below.
        siteLevelInit.setBackgroundResource(R.drawable.m_circle_gray9_s);
        siteLevelClaim.setBackgroundResource(R.drawable.m_circle_gray9_s);
        siteLevelWisdom.setBackgroundResource(R.drawable.m_circle_gray9_s);
        // 没有上传的图片使用默认图片
        String[] picUrls = {"http://203.0.113.10:8081/site_json/no_pic_0.png",
                "http://203.0.113.10:8081/site_json/no_pic_1.png", "http://203.0.113.10:8081/site_json/no_pic_2.png",
                "http://203.0.113.10:8081/site_json/no_pic_3.png"};
        // Counts entries that are not the literal text null and are longer than one character.
        // Each such entry replaces the default URL at its index with the server path prefix plus
        // the entry.
        int picCount = 0;
        for (int i = 0; pics != null && i < pics.length; i++) {
            if (!"null".equals(pics[i]) && pics[i].length() > 1) {
                picUrls[i] = "http://203.0.113.10:8080/sms" + pics[i];
                picCount++;
            }
        }
        // An unclaimed site lights the init dot. A claimed site lights the wisdom dot only with
        // positive latitude and longitude and all four pictures, so a claimed site with three
        // pictures lights the claim dot instead.
        if (site.getIsClaim()) {
            if (site.getLat() != null && site.getLat() > 0.0 && site.getLon() != null && site.getLon() > 0.0
                    && picCount == 4) {
                siteLevelWisdom.setBackgroundResource(R.drawable.m_circle_red_s);
            } else {
                siteLevelClaim.setBackgroundResource(R.drawable.m_circle_red_s);
            }
        } else {
            siteLevelInit.setBackgroundResource(R.drawable.m_circle_red_s);
        }
        com.umeng.socialize.utils.h.b("pic0", String.valueOf(picUrls[0]));
        com.umeng.socialize.utils.h.b("pic1", String.valueOf(picUrls[1]));
        com.umeng.socialize.utils.h.b("pic2", String.valueOf(picUrls[2]));
        com.umeng.socialize.utils.h.b("pic3", String.valueOf(picUrls[3]));
        // Each thumbnail is resized to 120 by 90 and shows a loading placeholder, or an error
        // image if loading fails.
        Picasso.with(this).load(picUrls[0]).resize(120, 90).placeholder(R.drawable.image_loading)
                .error(R.drawable.icon_load_error).into(siteImg0);
        Picasso.with(this).load(picUrls[1]).resize(120, 90).placeholder(R.drawable.image_loading)
                .error(R.drawable.icon_load_error).into(siteImg1);
        Picasso.with(this).load(picUrls[2]).resize(120, 90).placeholder(R.drawable.image_loading)
                .error(R.drawable.icon_load_error).into(siteImg2);
        Picasso.with(this).load(picUrls[3]).resize(120, 90).placeholder(R.drawable.image_loading)
                .error(R.drawable.icon_load_error).into(siteImg3);
        siteDetailName.setText(String.valueOf(site.getDeptName()) + "/" + site.getName());
        siteDetailLocation.setText("经度:" + site.getLon() + " 纬度:" + site.getLat());
        siteDetailAccount.setText(site.getAccount());
        siteDetailMaintainer.setText(site.getUnicomMaintainer());
        siteDetailMaintainerPhone.setText(site.getUnicomMaintainerPhone());
        siteDetailMacAddr.setText(site.getMacAddr());
        siteDetailStatus.setText(statusText);
        siteDetailAdminName.setText(site.getAdminName());
        siteDetailAdminPhone.setText(site.getAdminPhone());
        siteDetailCreateTime.setText(site.getCreateTimeString());
        siteDetailBoxNum.setText(site.getBoxNum());
        // One history request is sent per displayed site. HistoryCallback writes the newest entry
        // into siteDetailHistory when it returns.
        new ServerBeansGetterTask<SiteHistoryResp>(SiteHistoryResp.class, historyCallback)
                .execute(HttpUtils.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/site/history/%1$s",
                        site.getId())));
        // The detail panel shows the pager with all four URLs, defaults included, and hides the
        // single image that onMapScreenShot fills.
        imgViewPager.setVisibility(View.VISIBLE);
        siteDetailImg.setVisibility(View.GONE);
        imgViewPager.setAdapter(imagePagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(picUrls)));
    }

    /**
     * 地图加载完成时调用
     **/
    @Override
    public void onMapLoaded() {
    }

    /**
     * 对marker标注点点击响应事件
     **/
    @Override
    public boolean onMarkerClick(final Marker marker) {
    	// The camera moves before the object check, so even the pending add-site marker, which
    	// carries no object, gets centred.
    	aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 13));
        // Returning false, here and at the end, leaves the map's default marker handling in place.
        if (marker.getObject() == null) {
            return false;
        }
        currentSite = (SiteEntity) marker.getObject();
		  // Cancels a pending add in the same way as focusSite.
		  if(addingSite){
			addSiteDialog.setVisibility(View.GONE);
			addSiteTooltip.setVisibility(View.VISIBLE);
			
			List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
			for (int i = 0; i < mapScreenMarkers.size(); i++) {
				Marker mks = mapScreenMarkers.get(i);
				boolean end = i == mapScreenMarkers.size()-1;
				if(end){
					mks.remove();
					addingSite = false;
				}
				
			}
	    }
		// SiteRefreshRunnable runs 500 ms later. The recolouring here uses factory hues 0, 240 and
		// 60 for selected, working and faulted sites, rather than the MarkerIcons bitmaps that
		// focusSite uses.
		uiHandler.postDelayed(new SiteRefreshRunnable(this,currentSite),500);
		  for (SiteMarkerHolder sm : markerHolders) {
			  SiteEntity st = sm.getSite();
			  if (currentSite.getId().equals(st.getId())) {
					sm.getMarker().setIcon(BitmapDescriptorFactory.defaultMarker(0));
				}else if(st.getStatus()){
					sm.getMarker().setIcon(BitmapDescriptorFactory.defaultMarker(240));
				}
				else {
					sm.getMarker().setIcon(BitmapDescriptorFactory.defaultMarker(60));
				}
		  }
		return false;
    }

    // 监听信息窗口点击事件
    @Override
    public void onInfoWindowClick(Marker arg0) {

    }

    /**
     * 地图被长按时调用执行
     **/
    @Override
    public void onMapLongClick(LatLng latlng) {
    	// Hides the info window of every on-screen marker and resets its icon to hue 240, whatever
    	// the site's status.
    	for (Marker mkf : aMap.getMapScreenMarkers()) {
            mkf.hideInfoWindow();// 先隐藏所有之前的infowindow信息窗体
            mkf.setIcon(BitmapDescriptorFactory.defaultMarker(240));
        }
        // 先判断添加之前是否还存在“添加面板”，若存在则需在给地图添加marker之前将其移除
        if (addingSite) {
        	// Removes the last entry of the on-screen marker list. addingSite is not cleared
        	// because a new pending marker follows.
        	List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        	for (int i = 0; i < mapScreenMarkers.size(); i++) {
				Marker mks = mapScreenMarkers.get(i);
				boolean end = i == mapScreenMarkers.size()-1;
				if(end){
					mks.remove();
				}
				
			}
        }

        // 先在原地图上添加一个全新的marker
        MarkerOptions markerOption = new MarkerOptions();
        // The pending marker uses hue 30 and gets no object, which lets onMarkerClick and
        // onMapClick tell it apart from site markers.
        markerOption.anchor(0.5f, 0.5f).position(latlng).icon(BitmapDescriptorFactory.defaultMarker(30));
        Marker mk = aMap.addMarker(markerOption);
        addingSite = true;
        // Hides the info panel with animation, and the add dialog takes the tooltip's place.
        setInfoPanelState(2);
        addSiteDialog.setVisibility(View.VISIBLE);
        addSiteTooltip.setVisibility(View.GONE);
        // Both dialog buttons get fresh listeners bound to this press's position and marker,
        // replacing those from any earlier press.
        addSiteDialogYes.setOnClickListener(new SiteCreateClickListener(this,latlng,mk));
        
        addSiteDialogNo.setOnClickListener(new SiteMarkerRemoveListener(this,mk));
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open detail panel and consumes the key. Otherwise the default handling
		// runs and finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK&&detailShown) {
			 this.setDetailPanelState(2);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// Only markers that carry a site are recoloured. The pending add marker is left for the
		// block below.
		for (Marker mks : aMap.getMapScreenMarkers()) {
			if(mks.getObject()!=null){
				SiteEntity st = (SiteEntity)mks.getObject();
				if (st.getStatus()) {
					mks.setIcon(MarkerIcons.getInstance().getBlueMarker());
				} else {
					mks.setIcon(MarkerIcons.getInstance().getYellowMarker());
				}
			}
		}
        // 地图被点击时,隐藏整个站点信息面板
        this.setInfoPanelState(2);
        /**
         * 当“确定添加”含有 visibility="visible" XML布局属性的提示dialog存在时，将其隐藏
         */
        if (addingSite) {
            addSiteDialog.setVisibility(View.GONE);
            addSiteTooltip.setVisibility(View.VISIBLE);
           
        	List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
			for (int i = 0; i < mapScreenMarkers.size(); i++) {
				Marker mks = mapScreenMarkers.get(i);
				boolean end = i == mapScreenMarkers.size()-1;
				if(end){
					mks.remove();
					addingSite = false;
				}
				
			}
        }
        /**
         * 当搜索栏被显示之后执行
         */
        if(searchBar.getAlpha()>0.9){
        	 // An alpha above 0.9 counts as the search bar being shown, the same test
        	 // toggleSearchBar uses, so a map tap closes an open bar.
        	 this.toggleSearchBar();
        }
	}

	/**
     * 返回 null 使用默认的信息窗口
     */
	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public View getInfoContents(Marker arg0) {
		// Also returns null, so the map supplies neither a custom window nor custom contents.
		return null;
	}

	/**
	 * 设置地图下方站点基本信息面板的状态：1 显示，2 动画隐藏，0 立即隐藏
	 **/
	public final void setInfoPanelState(int state) {
		if (state == 1) {
			siteInfoLayout.setVisibility(View.VISIBLE);
			// When the panel is already shown, it dips down by its height and back over 400 ms to
			// mark a new site. Otherwise it slides up from infoPanelHeight in 200 ms.
			if (infoPanelShown) {
				ObjectAnimator.ofFloat(siteInfoLayout, "translationY", 0, infoPanelHeight, 0)
						.setDuration(400).start();
			} else {
				ObjectAnimator.ofFloat(siteInfoLayout, "translationY", infoPanelHeight, 0).setDuration(200).start();
			}
			infoPanelShown = true;
		} else if (state == 2) {
			// The hide animation runs only if the panel was shown, so repeated hides do not jump
			// the panel back to 0 first.
			if (infoPanelShown) {
				ObjectAnimator.ofFloat(siteInfoLayout, "translationY", 0, infoPanelHeight)
						.setDuration(200).start();
			}
			infoPanelShown = false;
		} else if (state == 0) {
			// A 1 ms animation serves as an immediate move off screen. Visibility is left
			// unchanged.
			ObjectAnimator.ofFloat(siteInfoLayout, "translationY", 0, infoPanelHeight).setDuration(1)
					.start();
			infoPanelShown = false;
		}

	}
	
	/**
	 * 设置站点详情面板的状态：1 显示，2 动画隐藏，0 立即隐藏
	 **/
    public final void setDetailPanelState(int state) {
        if (state == 1) {
            siteDetailLayout.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(siteDetailLayout, "translationY", screenHeight, 0).setDuration(200).start();
            detailShown=true;
        } else if (state == 2) {
            // onKeyDown reads detailShown, so it is cleared together with the slide-out.
            ObjectAnimator.ofFloat(siteDetailLayout, "translationY", 0, screenHeight).setDuration(200).start();
            detailShown=false;
        } else if (state == 0) {
            // State 0 moves the panel off screen without touching detailShown, which keeps its
            // initial false.
            ObjectAnimator.ofFloat(siteDetailLayout, "translationY", 0, screenHeight).setDuration(1).start();
        }
    }

	@Override
	public void onMapScreenShot(Bitmap arg0) {
		// A null bitmap triggers a new screenshot request with this activity as the listener, so
		// this method runs again.
		if (arg0!=null) {
			siteDetailImg.setImageBitmap(arg0);
		}else {
			aMap.getMapScreenShot(this);
		}
	}
	
	/**
	 * 选中部门后关闭部门列表并加载该部门的站点
	 */
	@Override
	public final void onNodeClick(Node node) {
		// Always hides the dialog, unlike a(Node), which hides it only for nodes whose f() list is
		// empty. Both then reload page 1 without the type parameter.
		deptTreeDialog.hidden();
		deptNameText.setText(node.d());
		deptId = node.b();
		new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, siteListCallback)
		.execute(HttpUtils
				.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/site/mylist?pageIndex=%3$s&pageSize=20&deptId=%1$s%2$s",
						deptId,"",1)));
	}
	
	/**
     * 点击部门节点时加载该部门的站点，没有子部门时关闭部门列表
     */
    @Override
    public final void a(Node node) {
    	// Tapping a node whose f() list has entries leaves the dialog open, but still switches the
    	// department and reloads its sites.
    	if (node.f().size()<=0) {
			deptTreeDialog.hidden();
		}
    	deptNameText.setText(node.d());
    	deptId=node.b();
    	new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, siteListCallback)
		.execute(HttpUtils
				.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/site/mylist?pageIndex=%3$s&pageSize=20&deptId=%1$s%2$s",
						deptId,"",1)));
    }
    
    /**
     * 接受广播
     */
    final class SiteEntityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Repeats the filter's action check. The site is only stored here; the next successful
            // list or search load uses it.
            if ("com.melrolix.siteentity.broad".equals(action)) {
            	receivedSite = (SiteEntity)intent.getSerializableExtra("KEY_SITE_ENTITY");
            }
        }
    }
    
    
    final class SiteListCallback extends MessageReceiver {

        @Override
        public final void processError(Exception e) {
        	// Hides whichever dialog the field holds when the request completes, then shows the
        	// exception message as a toast.
        	loadingDialog.hidden();
        	ToastUtils.showToast(SiteManagerActivity.this, e.getMessage());
        }

        @Override
        public final void onSuccess(int requestCode, boolean isFromCache, Serializable result) throws NullPointerException {
        	final SiteListResp resp = (SiteListResp) result;
        	loadingDialog.hidden();
            // A null response, a null list or an empty list all fall through to the else branch.
            if (resp != null && resp.getRespList() != null && resp.getRespList().size() > 0) {
                sites = resp.getRespList();
                // If the broadcast site is in the new list, the list's object replaces it, so
                // focusSite works on the fresh copy.
                for (SiteEntity f : sites) {// 用列表中的最新数据替换广播收到的站点
                    if (receivedSite!=null && f.getId().equals(receivedSite.getId())) {
                        receivedSite = f;
                    }
                }
                showSiteMarkers(sites);
                /**
                 * 将镜头视角移动到存在站点的城市中
                 */
				SiteEntity s = (SiteEntity) resp.getRespList().get(0);
                // Moves the camera to the first site at zoom 12 when its latitude is set. A
                // following focusSite then moves it again to zoom 13.
                if (s.getLat()!=null) {
                	aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(s.getLat(), s.getLon()), 12));
				}
                showListBtn.setVisibility(View.VISIBLE);
                // 收到从站点添加界面发出的广播后执行
                if (receivedSite != null&&receivedSite.getId()!=null) {
                    focusSite(receivedSite);
                    receivedSite = null;
                }
                // The page button shows the response's own page index, for example 第2页 for index
                // 2.
                pageCount = resp.getPages();
                pageChangeBtn.setText("第"+resp.getPageIndex()+"页");
                com.umeng.socialize.utils.h.b("xxx", "-----onSuccess-----");
            }else{
            	// An empty result resets sites, so the list popup opens empty, and sets pageCount
            	// to 0 for the page dialog.
            	sites = new ArrayList<SiteEntity>();
        		ToastUtils.showToast(SiteManagerActivity.this, "没有站点信息");
        		pageCount = 0;
        		pageChangeBtn.setText("暂无数据");
        	}
        }
    }
    
    /**
     * 站点搜索
     *
     */
    final class SiteSearchCallback extends MessageReceiver {

        @Override
        public final void processError(Exception e) {
        	loadingDialog.hidden();
        	ToastUtils.showToast(SiteManagerActivity.this, e.getMessage());
        }

        @Override
        public final void onSuccess(int requestCode, boolean isFromCache, Serializable result) throws NullPointerException {
        	final SiteListResp resp = (SiteListResp) result;
        	loadingDialog.hidden();
            if (resp != null && resp.getRespList() != null && resp.getRespList().size() > 0) {
                sites = resp.getRespList();
                for (SiteEntity f : sites) {// 用列表中的最新数据替换广播收到的站点
                    if (receivedSite!=null && f.getId().equals(receivedSite.getId())) {
                        receivedSite = f;
                    }
                }
                showSiteMarkers(sites);
        		/**
        		 * 将镜头视角移动到存在站点的城市中
        		 */
        		SiteEntity s = sites.get(0);
        		// Unlike SiteListCallback, this check needs both coordinates before the camera
        		// moves.
        		if (s.getLat()!=null&&s.getLon()!=null) {
        			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(s.getLat(), s.getLon()), 12));
        		}
                showListBtn.setVisibility(View.VISIBLE);
                // 收到从站点添加界面发出的广播后执行
                if (receivedSite!=null&&receivedSite.getId()!=null) {
                    focusSite(receivedSite);
                }
                pageCount = resp.getPages();
                // A page index of 0 or less is shown as page 1, for example 第1页 for index 0.
                int p = resp.getPageIndex()<=0 ? 1: resp.getPageIndex();
                pageChangeBtn.setText("第"+p+"页");
                com.umeng.socialize.utils.h.b("xxx", "-----onSuccess-----");
            }else{
            	sites = new ArrayList<SiteEntity>();
        		ToastUtils.showToast(SiteManagerActivity.this, "没有站点信息");
        		pageCount = 0;
        		pageChangeBtn.setText("暂无数据");
        	}
        }
    }
    /**
     * 删除站点
     */
    final class DeleteCallback extends MessageReceiver {

        @Override
        public final void processError(Exception e) {
        	// deleteLoadingDialog must exist before a delete request is sent, since both
        	// completion paths hide it.
        	deleteLoadingDialog.hidden();
        	ToastUtils.showToast(SiteManagerActivity.this, e.getMessage());
        }

        @Override
        public final void onSuccess(int requestCode, boolean isFromCache, Serializable result) throws NullPointerException {
        	final SiteListResp resp = (SiteListResp) result;
        	deleteLoadingDialog.hidden();
        	// Only a response whose code equals the SUCCESS code removes currentSite locally. Any
        	// other code leaves the list and the panels unchanged without a message.
        	if (resp != null && ServerResponse.ResponseCode.SUCCESS.getCode().equals(resp.getRespCode())) {
        		sites.remove(currentSite);
        		// With sites left the markers are redrawn. With none left, the map and the holders
        		// are cleared directly.
        		if(sites.size()>0){
        			showSiteMarkers(sites);
        		}else{
        			markerHolders.clear();
        			aMap.clear();
        		}
    			ToastUtils.showToast(SiteManagerActivity.this, "删除成功");
    			setInfoPanelState(2);
	            setDetailPanelState(2);
            }
        }
    }
    
    /**
     * 认领站点
     *
     */
    final class ClaimCallback extends MessageReceiver {

        @Override
        public final void processError(Exception e) {
        	claimLoadingDialog.hidden();
        	ToastUtils.showToast(SiteManagerActivity.this, e.getMessage());
        }

        @Override
        public final void onSuccess(int requestCode, boolean isFromCache, Serializable result) throws NullPointerException {
        	final SiteListResp resp = (SiteListResp) result;
        	claimLoadingDialog.hidden();
        	// A successful claim only shows a toast and closes both panels. The sites and markers
        	// are not reloaded here.
        	if (resp != null && ServerResponse.ResponseCode.SUCCESS.getCode().equals(resp.getRespCode())) {
    			ToastUtils.showToast(SiteManagerActivity.this, "认领站点成功");
    			setInfoPanelState(2);
	            setDetailPanelState(2);
            }
        }
    }
    
    
    /**
     * 获取站点历史日志
     */
    final class HistoryCallback extends MessageReceiver {

        @Override
        public final void processError(Exception e) {
        	// Errors only show a toast, and the history text keeps what it showed before.
        	ToastUtils.showToast(SiteManagerActivity.this, e.getMessage());
        }

        @Override
        public final void onSuccess(int requestCode, boolean isFromCache, Serializable result) throws NullPointerException {
        	SiteHistoryResp resp = (SiteHistoryResp) result;
            if (resp != null && resp.getRespList() != null && resp.getRespList().size() > 0) {
                    List<SiteHistoryEntity> hs = resp.getRespList();
                    // Uses the last entry of the list and keeps only the creator's first character
                    // before the mask. For example, creator abc, time T and remark R give a** 于 T
                    // R 了站点.
                    SiteHistoryEntity sh= hs.get(hs.size()-1);
                    String status = sh.getCreator().substring(0, 1)+"** 于 "
                    		+sh.getModifyTimeString()+" "+sh.getRemark()+" 了站点";
                    siteDetailHistory.setText(status);
            }
        }
    }
    
    /**
     * Handles the department tree request sent in onCreate.
     */
    final class DeptTreeCallback extends MessageReceiver {
        @Override
        public final void onSuccess(int what,boolean hasNext, Serializable data)
          throws NullPointerException
        {
          SiteDeptResp resp = (SiteDeptResp)data;
          if (resp != null){
        	  // Replaces deptTrees, then flattens it for a new SiteDeptTreeDialogView, passing
        	  // this activity as the last two constructor arguments.
        	  deptTrees = resp.getRespList();
        	  com.umeng.socialize.utils.h.b("size=======", String.valueOf(deptTrees.size()));
        	  deptTreeDialog=new SiteDeptTreeDialogView(SiteManagerActivity.this, flattenDeptTree(deptTrees), SiteManagerActivity.this, SiteManagerActivity.this);
        	  // The label is set from deptName, which onResume may already have filled.
        	  deptNameText.setText(deptName);
          }
        }

		@Override
		public final void processError(Exception e) {
			ToastUtils.showToast(SiteManagerActivity.this, e.getMessage());
		}
      }
    
    /**
     * Pre-order depth-first walk that appends each node before its children. For example, root A
     * with children B and C, where B has child D, gives A, B, D, C. The nodes accumulate in the
     * flatDeptTrees field, and that same list is returned.
     */
    final List<SiteDeptTree> flattenDeptTree(List<SiteDeptTree> deptTreeList) {		
		for (SiteDeptTree deptTree : deptTreeList) {
			flatDeptTrees.add(deptTree);
			if (deptTree.getChildren() != null&& deptTree.getChildren().size() > 0) {
				flattenDeptTree(deptTree.getChildren());
			}
		}
		return flatDeptTrees;
	}
    
    /**
	 * 切换搜索栏隐藏还是显示
	 */
    private void toggleSearchBar() {
    	 new DisplayMetrics();
		 // The slide offset is 50 dp in pixels, for example 100 px at density 2.
		 float density = getResources().getDisplayMetrics().density; 
    	// A shown bar slides up by that offset, fades out over 200 ms and closes the keyboard. A
    	// hidden bar slides down, fades in and asks for the keyboard.
    	if (searchBar.getAlpha()>0.9) {
    		ObjectAnimator.ofFloat(searchBar, "translationY", 50*density, 0).setDuration(200).start();
  		    ObjectAnimator.ofFloat(searchBar, "alpha", 1f, 0f).setDuration(200).start();
  		    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		} else {
			ObjectAnimator.ofFloat(searchBar, "translationY", 0,50*density ).setDuration(200).start();
  		    ObjectAnimator.ofFloat(searchBar, "alpha", 0f, 1f).setDuration(200).start();
  		    inputMethodManager.showSoftInputFromInputMethod(searchEdit.getWindowToken(), 0);
		}
	}
}
