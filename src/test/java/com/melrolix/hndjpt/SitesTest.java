package com.melrolix.hndjpt;

import static com.melrolix.hndjpt.AppRun.row;
import static com.melrolix.hndjpt.AppRun.text;
import static com.melrolix.hndjpt.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.melrolix.hndjpt.activity.CreatSiteErrorActivity;
import com.melrolix.hndjpt.activity.CreateSiteActivity;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.LoginActivity_;
import com.melrolix.hndjpt.activity.PhotoWatchActivity;
import com.melrolix.hndjpt.activity.SiteErrorDetailActivity;
import com.melrolix.hndjpt.activity.SiteLatLonModifyActivity;
import com.melrolix.hndjpt.activity.SiteManagerActivity;
import com.melrolix.hndjpt.activity.SiteWatcherActivity;
import com.melrolix.hndjpt.entity.ClusterMarker;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 站点维护: the map of sites, the site manager, adding and editing sites, and reporting their faults. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SitesTest {

	static final String ZHANG = "13800000001", ZHANG_AUTH = "c1d5e8a2b7f94e3a";
	static final String JIANSHE = "建设路社区/建设路社区远教站", BAIHUA = "百花路社区/百花路社区远教站",
			LINSHANZHAI = "林山寨街道/林山寨街道党员活动室";

	@Test
	public void theMapClustersTheSitesAndShowsAClickedSiteInItsPanels() {
		try (AppRun app = new AppRun()) {
			SiteWatcherActivity map = openMap(app, ZHANG, ZHANG_AUTH);
			AMap aMap = map(map).getMap();
			List<Marker> markers = aMap.getMapScreenMarkers();
			assertEquals(1, markers.size());
			assertEquals(3, ((ClusterMarker) markers.get(0).getObject()).getItems().size());
			for (int i = 0; i < 6 && aMap.getMapScreenMarkers().size() < 3; i++) {
				for (Marker m : aMap.getMapScreenMarkers()) {
					if (((ClusterMarker) m.getObject()).getItems().size() > 1) {
						tap(app, map(map), m.getPosition()); // a cluster zooms in on its sites
						break;
					}
				}
			}
			assertEquals(3, aMap.getMapScreenMarkers().size());
			tap(app, map(map), new LatLng(34.7563, 113.6288));
			assertEquals("读取站点信息中...", ShadowToast.getTextOfLatestToast());
			assertTrue(app.waitFor(() -> text(map, R.id.siteName).length() > 0, 3000));
			assertEquals("站点名:" + JIANSHE, text(map, R.id.siteName));
			assertEquals("创建时间:2023-11-02 09:00", text(map, R.id.siteCreateTime));
			app.click(map.findViewById(R.id.siteIntroLayout));
			assertEquals("经度:113.6288 纬度:34.7563", text(map, R.id.siteDetailLocation));
			assertEquals("zz0371000101", text(map, R.id.siteDetailAccount));
			assertEquals("马俊峰", text(map, R.id.siteDetailUnicomMaintainer));
			assertEquals("正常", text(map, R.id.siteDetailStatus));
		}
	}

	@Test
	public void theDeptDialogShowsTheSitesOfTheChosenDept() {
		try (AppRun app = new AppRun()) {
			SiteWatcherActivity map = openMap(app, ZHANG, ZHANG_AUTH);
			app.click(map.findViewById(R.id.deptName));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(Arrays.asList("选择部门", "中原区", "全部站点", "林山寨街道"), texts(dialog.getWindow().getDecorView()));
			shadowOf((ListView) dialog.findViewById(R.id.listView)).performItemClick(1);
			app.settle();
			assertFalse(dialog.isShowing());
			assertEquals("林山寨街道", text(map, R.id.deptName));
			assertTrue(app.lastRequest("/site/list").endsWith("?deptId=410102001"));
			assertEquals(3, ((ClusterMarker) map(map).getMap().getMapScreenMarkers().get(0).getObject()).getItems().size());
		}
	}

	@Test
	public void aVisitorSeesTheMapWithoutTheSiteManager() {
		try (AppRun app = new AppRun()) {
			app.start();
			DangjianMainActivity main = app.login(app.next(LoginActivity_.class), "13800000007");
			app.click(main.findViewById(R.id.item7));
			SiteWatcherActivity map = app.next(SiteWatcherActivity.class);
			List<Marker> markers = map(map).getMap().getMapScreenMarkers(); // the one site of the visitor's community
			assertEquals(1, markers.size());
			assertEquals("7002", ((ClusterMarker) markers.get(0).getObject()).getLabel());
			assertFalse(AppRun.texts(map).contains("站点管理"));
			app.click(map.findViewById(R.id.siteMangerBtn));
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void theManagerListsTheSitesAndShowsTheChosenOne() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			assertEquals("中原区", text(mgr, R.id.deptName));
			assertEquals(Arrays.asList(JIANSHE, BAIHUA, LINSHANZHAI), listed(app, mgr));
			choose(app, mgr, BAIHUA);
			assertEquals("站点名:" + BAIHUA, text(mgr, R.id.siteName));
			assertEquals("帐号:zz0371000102\u00a0\u00a0MAC地址:00:1A:2B:3C:4D:02", text(mgr, R.id.siteContent));
			app.click(mgr.findViewById(R.id.siteName));
			assertEquals("经度:113.6352 纬度:34.7601", text(mgr, R.id.siteDetailLocation));
			assertEquals("ZY-BH-002", text(mgr, R.id.siteDetailBoxNum));
			assertEquals("张** 于 2023-11-03 10:00 新建站点 了站点", text(mgr, R.id.siteDetailHistory));
		}
	}

	/** 初始: not claimed; 智慧: claimed, placed and with all four photos; 认领: claimed otherwise. */
	@Test
	public void theSiteLevelFollowsClaimPositionAndPhotos() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			choose(app, mgr, JIANSHE);
			assertEquals(R.id.siteLevelWisdom, level(mgr));
			choose(app, mgr, BAIHUA);
			assertEquals(R.id.siteLevelInit, level(mgr));
			choose(app, mgr, LINSHANZHAI);
			assertEquals(R.id.siteLeveClaim, level(mgr));
		}
	}

	@Test
	public void aClaimedSiteJoinsMySites() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			app.click(mgr.findViewById(R.id.mySiteChange));
			assertEquals("我的站点", text(mgr, R.id.mySiteChangeTitle));
			assertEquals(Arrays.asList(JIANSHE, LINSHANZHAI), listed(app, mgr));
			app.click(mgr.findViewById(R.id.mySiteChange));
			choose(app, mgr, BAIHUA);
			app.click(mgr.findViewById(R.id.siteClaim));
			confirm(app, "是否要认领该站点?");
			assertEquals("认领站点成功", ShadowToast.getTextOfLatestToast());
			app.click(mgr.findViewById(R.id.mySiteChange));
			assertEquals(Arrays.asList(JIANSHE, BAIHUA, LINSHANZHAI), listed(app, mgr));
		}
	}

	@Test
	public void searchFindsSitesByNameOrAccountAndCancelGoesBackToTheList() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			search(app, mgr, "百花路");
			assertEquals("搜索 '百花路' 的结果", text(mgr, R.id.searchSiteDialogTitle));
			assertEquals(Arrays.asList(BAIHUA), listed(app, mgr));
			search(app, mgr, "zz0371000103");
			assertEquals(Arrays.asList(LINSHANZHAI), listed(app, mgr));
			app.click(mgr.findViewById(R.id.searchSiteDialogCancel));
			assertEquals(View.GONE, mgr.findViewById(R.id.searchSiteDialog).getVisibility());
			assertEquals(Arrays.asList(JIANSHE, BAIHUA, LINSHANZHAI), listed(app, mgr));
		}
	}

	@Test
	public void searchWantsTwoChineseCharactersOrEightOthers() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			int before = app.server.requests().size();
			search(app, mgr, "百");
			assertEquals("站点名称必须至少 2 个汉字！", ShadowToast.getTextOfLatestToast());
			search(app, mgr, "zz037100");
			assertEquals(Arrays.asList(JIANSHE, BAIHUA, LINSHANZHAI), listed(app, mgr)); // eight characters do
			search(app, mgr, "zz03710");
			assertEquals("上网帐号或机顶盒帐号必须至少 8 位！", ShadowToast.getTextOfLatestToast());
			assertEquals(1, searches(app, before));
		}
	}

	@Test
	public void aSiteDeletedFromTheListIsGone() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			ListView list = siteList(app, mgr);
			app.click(row(list, LINSHANZHAI).findViewById(R.id.delBtn));
			confirm(app, "确定要删除该站点?");
			assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
			assertEquals(Arrays.asList(JIANSHE, BAIHUA), names(list));
			app.click(((View) list.getParent()).findViewById(R.id.popupwindowCloseBtn));
			app.click(mgr.findViewById(R.id.mySiteChange)); // reloads from the server
			assertEquals(Arrays.asList(JIANSHE), listed(app, mgr));
		}
	}

	@Test
	public void aSiteClaimedBySomeoneElseCanNeitherBeClaimedNorDeleted() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, "13800000002", "a7e2c9d4f1b86053");
			choose(app, mgr, JIANSHE);
			app.click(mgr.findViewById(R.id.siteClaim));
			confirm(app, "是否要认领该站点?");
			ListView list = siteList(app, mgr);
			app.click(row(list, LINSHANZHAI).findViewById(R.id.delBtn));
			confirm(app, "确定要删除该站点?");
			assertNull(ShadowToast.getTextOfLatestToast());
			assertEquals(Arrays.asList(JIANSHE, BAIHUA, LINSHANZHAI), names(list));
			app.click(((View) list.getParent()).findViewById(R.id.popupwindowCloseBtn));
			app.click(mgr.findViewById(R.id.mySiteChange));
			assertEquals(Arrays.asList(), listed(app, mgr));
			assertEquals("没有站点信息", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void theDeptTreeShowsTheSitesOfTheChosenDept() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			app.click(mgr.findViewById(R.id.selectDept));
			Dialog dialog = ShadowDialog.getLatestDialog();
			ListView tree = (ListView) dialog.findViewById(R.id.listView);
			assertEquals(Arrays.asList("中原区", "选择", "林山寨街道", "选择"), texts(tree));
			shadowOf(tree).performItemClick(1); // opens 林山寨街道
			app.settle();
			assertEquals(Arrays.asList("中原区", "选择", "林山寨街道", "选择", "建设路社区", "百花路社区"), texts(tree));
			shadowOf(tree).performItemClick(3);
			app.settle();
			assertFalse(dialog.isShowing());
			assertEquals("百花路社区", text(mgr, R.id.deptName));
			assertEquals(Arrays.asList(BAIHUA), listed(app, mgr));
		}
	}

	@Test
	public void theSiteListPages() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, "13900000003", "5b0f3e8c2d9a1746");
			assertEquals("第1页", text(mgr, R.id.pageChange));
			assertEquals(20, listed(app, mgr).size());
			app.click(mgr.findViewById(R.id.pageChange));
			Dialog pages = ShadowDialog.getLatestDialog();
			assertEquals(Arrays.asList("第 1 页", "第 2 页"), texts(pages.findViewById(R.id.listView)));
			shadowOf((ListView) pages.findViewById(R.id.listView)).performItemClick(1);
			app.settle();
			assertFalse(pages.isShowing());
			assertEquals("第2页", text(mgr, R.id.pageChange));
			assertEquals(Arrays.asList("经八路街道/黄河路社区远教站"), listed(app, mgr));
		}
	}

	@Test
	public void aLongPressOnTheMapAddsASiteThere() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			longPress(map(mgr), new LatLng(34.7700, 113.6500));
			app.settle();
			tap(app, map(mgr), new LatLng(34.7700, 113.6500)); // the new marker, which holds no site yet
			assertTrue(AppRun.texts(mgr).contains("确定在该位置添加站点吗?"));
			app.click(mgr.findViewById(R.id.addSiteDialogYes));
			CreateSiteActivity create = app.next(CreateSiteActivity.class);
			assertEquals("添加站点", text(create, R.id.title));
			assertPosition(113.65, 34.77, text(create, R.id.latlonET));
			fill(create, R.id.siteAccount, "zz0371000199");
			fill(create, R.id.siteName, "绿东村远教站");
			fill(create, R.id.macAddress, "00:1A:2B:3C:4D:99");
			app.click(create.findViewById(R.id.submit_btn));
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
			assertTrue(create.isFinishing());
			app.back(mgr);
			assertEquals(Arrays.asList(JIANSHE, BAIHUA, LINSHANZHAI, "林山寨街道/绿东村远教站"), listed(app, mgr));
			choose(app, mgr, "林山寨街道/绿东村远教站");
			assertEquals("帐号:zz0371000199\u00a0\u00a0MAC地址:00:1A:2B:3C:4D:99", text(mgr, R.id.siteContent));
		}
	}

	@Test
	public void aSiteNeedsAnAccountANameAndAMacAddress() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			longPress(map(mgr), new LatLng(34.7700, 113.6500));
			app.click(mgr.findViewById(R.id.addSiteDialogYes));
			CreateSiteActivity create = app.next(CreateSiteActivity.class);
			int before = app.server.requests().size();
			app.click(create.findViewById(R.id.submit_btn));
			assertEquals("站点账号不能为空", ShadowToast.getTextOfLatestToast());
			fill(create, R.id.siteAccount, "zz0371000199");
			app.click(create.findViewById(R.id.submit_btn));
			assertEquals("站点名称不能为空", ShadowToast.getTextOfLatestToast());
			fill(create, R.id.siteName, "绿东村远教站");
			app.click(create.findViewById(R.id.submit_btn));
			assertEquals("MAC地址不能为空", ShadowToast.getTextOfLatestToast());
			assertFalse(create.isFinishing());
			for (String r : app.requestsSince(before)) {
				assertFalse(r, r.contains("/site/save"));
			}
		}
	}

	@Test
	public void anEditedSiteIsMovedAndRenamed() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			choose(app, mgr, BAIHUA);
			app.click(mgr.findViewById(R.id.siteName));
			app.click(mgr.findViewById(R.id.siteDetailEdit));
			CreateSiteActivity create = app.next(CreateSiteActivity.class);
			assertEquals("编辑站点", text(create, R.id.title));
			assertEquals("经度:113.6352  纬度:34.7601", text(create, R.id.latlonET));
			app.click(create.findViewById(R.id.latlonET));
			SiteLatLonModifyActivity position = app.next(SiteLatLonModifyActivity.class);
			assertEquals("长按并拖动图标修改位置", text(position, R.id.tooltipText));
			MapView positionMap = map(position);
			drag(positionMap, new LatLng(34.7601, 113.6352), new LatLng(34.7650, 113.6400));
			app.settle();
			app.click(position.findViewById(R.id.save));
			create = app.next(CreateSiteActivity.class);
			assertPosition(113.64, 34.765, text(create, R.id.latlonET));
			fill(create, R.id.siteName, "百花路社区远教站（新址）");
			app.click(create.findViewById(R.id.submit_btn));
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
			app.back(mgr);
			assertEquals("站点名:百花路社区/百花路社区远教站（新址）", text(mgr, R.id.siteName));
			assertPosition(113.64, 34.765, text(mgr, R.id.siteDetailLocation));
			assertTrue(text(mgr, R.id.siteDetailHistory).endsWith("修改站点信息 了站点"));
		}
	}

	@Test
	public void aPhotoIsPickedPreviewedAndSavedWithTheSite() throws Exception {
		try (AppRun app = new AppRun()) {
			File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IMG_0001.png");
			Files.copy(Paths.get("stubs/server/files/site_json/no_pic_1.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
			ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(photo.getPath()));
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			choose(app, mgr, BAIHUA);
			app.click(mgr.findViewById(R.id.siteName));
			app.click(mgr.findViewById(R.id.siteDetailEdit));
			CreateSiteActivity create = app.next(CreateSiteActivity.class);
			fill(create, R.id.siteName, "百花路社区远教站（新址）");
			app.click(create.findViewById(R.id.siteImg_1));
			Dialog menu = ShadowDialog.getLatestDialog();
			assertEquals(Arrays.asList("站点照片", "上传照片"), texts(menu.getWindow().getDecorView()));
			app.click(menu.findViewById(R.id.uploadBtn));
			MultiImageSelectorActivity picker = app.next(MultiImageSelectorActivity.class);
			GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
			shadowOf(grid).performItemClick(1); // the first cell takes a photo, the next is the picture
			assertTrue(picker.isFinishing());
			shadowOf(create).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
			app.back(create);
			assertEquals("百花路社区远教站（新址）", text(create, R.id.siteName)); // the typed name stays
			app.click(create.findViewById(R.id.siteImg_1));
			menu = ShadowDialog.getLatestDialog();
			assertEquals(Arrays.asList("站点照片", "查看照片", "删除照片"), texts(menu.getWindow().getDecorView()));
			app.click(menu.findViewById(R.id.previewBtn));
			PhotoWatchActivity watch = app.next(PhotoWatchActivity.class);
			assertTrue(AppRun.texts(watch).contains("播放设备照片"));
			watch.finish();
			app.click(create.findViewById(R.id.submit_btn));
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
			int before = app.server.requests().size();
			app.back(mgr);
			List<String> shown = app.requestsSince(before);
			assertTrue(shown.toString(), shown.stream().anyMatch(r -> r.matches(
					"GET http://203\\.0\\.113\\.10:8080/sms/resource/imgRes/download/7002_1_\\d+\\.jpg")));
		}
	}

	@Test
	public void theFaultMenuCallsTheMaintainerOrTextsHim() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			choose(app, mgr, JIANSHE);
			app.click(mgr.findViewById(R.id.siteFaultSubmit));
			Dialog menu = ShadowDialog.getLatestDialog();
			assertEquals("维修电话:13900009902", ((TextView) menu.findViewById(R.id.idea1Title)).getText().toString());
			app.click(menu.findViewById(R.id.idea1Btn));
			Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:13900009902", call.getDataString());
			EditText sms = (EditText) menu.findViewById(R.id.idea2Edit);
			assertTrue(sms.getText().toString().startsWith("【站点故障申报】" + JIANSHE + "（上网账号 zz0371000101"));
			String report = sms.getText().toString();
			sms.setText("机顶盒坏了，请来修");
			app.click(menu.findViewById(R.id.idea2Btn));
			assertEquals("短信内容有误，请验证！", ShadowToast.getTextOfLatestToast());
			sms.setText(report);
			app.click(menu.findViewById(R.id.idea2Btn));
			confirm(app, "是否要通过短信方式向维护人员申报故障?");
			assertEquals("故障申报短信发送成功", ShadowToast.getTextOfLatestToast());
			assertFalse(menu.isShowing());
		}
	}

	@Test
	public void aFaultTicketIsFiledAndShownInTheSitesFaultDetails() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			choose(app, mgr, JIANSHE);
			app.click(mgr.findViewById(R.id.siteFaultSubmit));
			app.click(ShadowDialog.getLatestDialog().findViewById(R.id.idea3Btn));
			CreatSiteErrorActivity form = app.next(CreatSiteErrorActivity.class);
			assertEquals(Arrays.asList("宽带", "zz0371000101", "建设路社区远教站", "郑州", "机顶盒无法开机", "张建国", "13800000001"),
					Arrays.asList(text(form, R.id.error_num_type_tv), text(form, R.id.error_num_et), text(form, R.id.site_tv),
							text(form, R.id.city_tv), text(form, R.id.error_tv), text(form, R.id.name_et), text(form, R.id.mobile_et)));
			pick(app, form, R.id.error_num_type_tv, "IPTV");
			pick(app, form, R.id.city_tv, "开封");
			pick(app, form, R.id.site_tv, "百花路社区远教站");
			pick(app, form, R.id.error_tv, "画面卡顿");
			app.click(form.findViewById(R.id.submit_btn));
			assertEquals("故障描述不能为空", ShadowToast.getTextOfLatestToast());
			fill(form, R.id.site_intro_tv, "电视画面一直卡顿");
			app.click(form.findViewById(R.id.submit_btn));
			assertTrue(app.waitFor(form::isFinishing, 5000));
			String toast = ShadowToast.getTextOfLatestToast();
			assertTrue(toast, toast.matches("故障提报成功，工单号 GZ\\d{14}"));
			app.back(mgr);
			assertEquals(Arrays.asList("正常", "故障", "故障"), statuses(app, mgr));
			choose(app, mgr, BAIHUA);
			app.click(mgr.findViewById(R.id.siteFaultInfo));
			SiteErrorDetailActivity detail = app.next(SiteErrorDetailActivity.class);
			assertEquals(toast.substring(toast.indexOf("GZ")), text(detail, R.id.acceptstaffNo));
			assertEquals("已受理 张建国（13800000001）提报的故障，障碍号码 zz0371000101，故障现象 I03：电视画面一直卡顿",
					text(detail, R.id.acceptContent));
		}
	}

	@Test
	public void aFaultTicketThatCannotBeSentEndsTheWaitAndSaysSo() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			choose(app, mgr, JIANSHE);
			app.click(mgr.findViewById(R.id.siteFaultSubmit));
			app.click(ShadowDialog.getLatestDialog().findViewById(R.id.idea3Btn));
			CreatSiteErrorActivity form = app.next(CreatSiteErrorActivity.class);
			fill(form, R.id.site_intro_tv, "电视画面一直卡顿");
			app.server.stop();
			app.click(form.findViewById(R.id.submit_btn));
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(app.waitFor(() -> !loading.isShowing(), 5000));
			assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
			assertFalse(form.isFinishing());
		}
	}

	@Test
	public void aFaultySitesMarkerLeadsToItsFaultProcess() {
		try (AppRun app = new AppRun()) {
			SiteManagerActivity mgr = openManager(app, ZHANG, ZHANG_AUTH);
			tap(app, map(mgr), new LatLng(34.7532, 113.6417)); // the topmost marker there
			assertEquals("站点名:" + LINSHANZHAI, text(mgr, R.id.siteName));
			assertEquals(View.GONE, mgr.findViewById(R.id.siteFaultSubmit).getVisibility());
			app.click(mgr.findViewById(R.id.siteFaultInfo));
			SiteErrorDetailActivity detail = app.next(SiteErrorDetailActivity.class);
			assertEquals("经度:113.6417 纬度:34.7532", text(detail, R.id.siteDetailLocation));
			assertEquals("故障", text(detail, R.id.siteDetailStatus));
			assertEquals(Arrays.asList("已受理：机顶盒无法开机", "GZ20240310084500", "郑州市装维服务中心", "2024-03-10 09:00"),
					Arrays.asList(text(detail, R.id.acceptContent), text(detail, R.id.acceptstaffNo),
							text(detail, R.id.acceptStation), text(detail, R.id.acceptTime)));
			assertEquals(Arrays.asList("已上门检测，电源适配器损坏，待更换", "ZW0371021", "中原区装维班", "2024-03-11 10:30"),
					Arrays.asList(text(detail, R.id.handleContent), text(detail, R.id.handlestaffNo),
							text(detail, R.id.handleStation), text(detail, R.id.handleTime)));
			assertEquals("", text(detail, R.id.finishContent));
		}
	}

	// ------------------------------------------------------------------ the way there

	static SiteWatcherActivity openMap(AppRun app, String mobile, String auth) {
		DangjianMainActivity main = app.startAs(mobile, auth);
		app.click(main.findViewById(R.id.item7));
		return app.next(SiteWatcherActivity.class);
	}

	static SiteManagerActivity openManager(AppRun app, String mobile, String auth) {
		SiteWatcherActivity map = openMap(app, mobile, auth);
		app.click(map.findViewById(R.id.siteMangerBtn));
		return app.next(SiteManagerActivity.class);
	}

	// ------------------------------------------------------------------ the site manager's list

	/** Opens the list of sites and gives its list view. */
	static ListView siteList(AppRun app, SiteManagerActivity mgr) {
		app.click(mgr.findViewById(R.id.showListBtn));
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listView);
	}

	/** The sites the list shows (dept/name), then closes it. */
	static List<String> listed(AppRun app, SiteManagerActivity mgr) {
		ListView list = siteList(app, mgr);
		List<String> names = names(list);
		app.click(((View) list.getParent()).findViewById(R.id.popupwindowCloseBtn));
		return names;
	}

	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.siteName)).getText().toString());
		}
		return out;
	}

	static List<String> statuses(AppRun app, SiteManagerActivity mgr) {
		ListView list = siteList(app, mgr);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.add(row.findViewById(R.id.siteStatusOK).getVisibility() == View.VISIBLE ? "正常" : "故障");
		}
		app.click(((View) list.getParent()).findViewById(R.id.popupwindowCloseBtn));
		return out;
	}

	/** Picks the site in the list: the map goes to it and its panel shows it. */
	static void choose(AppRun app, SiteManagerActivity mgr, String name) {
		ListView list = siteList(app, mgr);
		shadowOf(list).performItemClick(names(list).indexOf(name));
		app.waitFor(() -> ("站点名:" + name).equals(text(mgr, R.id.siteName)), 3000);
		app.settle();
	}

	static void search(AppRun app, SiteManagerActivity mgr, String key) {
		if (mgr.findViewById(R.id.searchBar).getAlpha() < 0.9f) {
			app.click(mgr.findViewById(R.id.showSearchBtn));
		}
		fill(mgr, R.id.searchEdit, key);
		app.click(mgr.findViewById(R.id.searchSubBtn));
	}

	static int searches(AppRun app, int from) {
		int n = 0;
		for (String r : app.requestsSince(from)) {
			n += r.contains("/rest/site/search") ? 1 : 0;
		}
		return n;
	}

	/** Which of the three level marks is lit. */
	static int level(SiteManagerActivity mgr) {
		int lit = 0;
		for (int id : new int[] {R.id.siteLevelInit, R.id.siteLeveClaim, R.id.siteLevelWisdom}) {
			if (shadowOf(mgr.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.m_circle_red_s) {
				assertEquals(0, lit);
				lit = id;
			}
		}
		return lit;
	}

	// ------------------------------------------------------------------ dialogs and views

	static void confirm(AppRun app, String question) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(question, shadowOf(dialog).getMessage().toString());
		app.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Opens a choice of the form and picks the named item. */
	static void pick(AppRun app, Activity form, int field, String item) {
		app.click(form.findViewById(field));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<String> items = new ArrayList<String>();
		for (CharSequence c : shadowOf(dialog).getItems()) {
			items.add(c.toString());
		}
		shadowOf(dialog).clickOnItem(items.indexOf(item));
		app.settle();
		assertEquals(item, text(form, field));
	}

	/** A position shown as 经度 (longitude) and 纬度 (latitude), to a pixel of the map it was set on. */
	static void assertPosition(double lon, double lat, String shown) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("经度:([\\d.]+)\\s+纬度:([\\d.]+)").matcher(shown);
		assertTrue(shown, m.matches());
		assertEquals(shown, lon, Double.parseDouble(m.group(1)), 0.0005);
		assertEquals(shown, lat, Double.parseDouble(m.group(2)), 0.0005);
	}

	static void fill(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	// ------------------------------------------------------------------ the map, by touch

	static MapView map(Activity activity) {
		return (MapView) activity.findViewById(R.id.map);
	}

	static void tap(AppRun app, MapView view, LatLng at) {
		Point p = view.getMap().getProjection().toScreenLocation(at);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		app.settle();
	}

	/** Presses until the press turns long; ends with the finger up. */
	static void longPress(MapView view, LatLng at) {
		drag(view, at, at);
	}

	static void drag(MapView view, LatLng from, LatLng to) {
		Point p = view.getMap().getProjection().toScreenLocation(from);
		Point q = view.getMap().getProjection().toScreenLocation(to);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		if (!q.equals(p)) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, q.x, q.y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, q.x, q.y, 0));
	}

	/** The device's pictures, as the media store lists them. */
	static final class Gallery extends ContentProvider {
		final String path;

		Gallery(String path) {
			this.path = path;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] {path, 1L});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
