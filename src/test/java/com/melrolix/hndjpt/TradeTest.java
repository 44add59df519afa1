package com.melrolix.hndjpt;

import static com.melrolix.hndjpt.AppRun.row;
import static com.melrolix.hndjpt.AppRun.text;
import static com.melrolix.hndjpt.AppRun.texts;
import static com.melrolix.hndjpt.LearningTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.ZSNSActivity;
import com.melrolix.hndjpt.fragment.BuyListFragment;
import com.melrolix.hndjpt.fragment.SupplyListFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 掌上农商: the supply and purchase offers, page by page, and the call button of each. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

	@Test
	public void supplyOffersShowNewestFirstAndTheCallButtonDialsThePublisher() {
		try (AppRun app = new AppRun()) {
			ZSNSActivity zsns = openTrade(app);
			assertEquals("销售信息", text(zsns, R.id.title));
			View supply = page(zsns, SupplyListFragment.class);
			assertEquals(Arrays.asList("红薯", "2024-03-15", "数量：", "5000斤", "参考价：", "0.8元/斤", "地区：", "中牟县", "发布人：", "王建军",
					"电话：", "13800001101", "拨打"), texts(row(supply, "红薯")));
			assertTrue(texts(supply).containsAll(Arrays.asList("大蒜", "新郑大枣")));
			app.click(row(supply, "大蒜").findViewById(R.id.callBtn));
			Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:13800001102", call.getDataString());
			PullToRefreshListView list = (PullToRefreshListView) supply.findViewById(R.id.listView);
			pullUp(app, list);
			pullDown(app, list);
			pullUp(app, list);
			// Ten rows from the first page plus those of the second. The pull down reset the list,
			// so this second page was fetched again.
			assertEquals(12, rows(list)); // the second page again after the refresh
		}
	}

	@Test
	public void purchaseOffersPageOnAndOneWithoutANumberIsNotDialled() {
		try (AppRun app = new AppRun()) {
			ZSNSActivity zsns = openTrade(app);
			View pager = zsns.findViewById(R.id.mViewPager);
			// Dragging left by 60% of the pager's width turns it to the purchase page.
			drag(app, pager, null, -pager.getWidth() * 0.6f, 0);
			assertEquals("采购信息", text(zsns, R.id.title));
			PullToRefreshListView buy = (PullToRefreshListView) page(zsns, BuyListFragment.class).findViewById(R.id.listView);
			assertEquals(10, rows(buy));
			pullUp(app, buy);
			assertTrue(app.server.requests().contains("GET http://203.0.113.10:8080/sms/rest/agric/info/buyInfo/list?pageIndex=2"));
			assertEquals(12, rows(buy));
			pullDown(app, buy);
			// The refresh reloads the first page and drops the rows of the second.
			assertEquals(10, rows(buy));
			pullUp(app, buy);
			assertEquals(12, rows(buy)); // the second page again after the refresh
			// The last row must be scrolled into view before it can be found.
			toEnd(app, buy);
			View last = row(buy, "废旧农膜");
			assertEquals(Arrays.asList("废旧农膜", "2024-03-04", "数量：", "1吨", "参考价：", "面议", "地区：", "中牟县", "发布人：", "回收站",
					"电话：", "拨打"), texts(last));
			app.click(last.findViewById(R.id.callBtn));
			assertEquals("号码非法", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void aRowOfEitherListOpensTheNcAppOnceItIsInstalled() {
		try (AppRun app = new AppRun()) {
			ZSNSActivity zsns = openTrade(app);
			app.clickRow(page(zsns, SupplyListFragment.class), "红薯");
			// Without the other app installed, a row tap starts nothing.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // no installer is bundled

			PackageInfo nc = new PackageInfo();
			nc.packageName = "cn.gov.renrerio.nc.android";
			nc.applicationInfo = new ApplicationInfo();
			nc.applicationInfo.packageName = nc.packageName;
			// Once the package is known to the package manager, a tap on either list opens its
			// login screen.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(nc);
			app.clickRow(page(zsns, SupplyListFragment.class), "红薯");
			assertEquals("cn.gov.renrerio.nc.android.screen.login.LoginActivity",
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
			View pager = zsns.findViewById(R.id.mViewPager);
			drag(app, pager, null, -pager.getWidth() * 0.6f, 0);
			app.clickRow(page(zsns, BuyListFragment.class), "有机肥");
			Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// flattenToShortString writes the class relative to the package with a leading dot,
			// because the class name starts with the package name.
			assertEquals("cn.gov.renrerio.nc.android/.screen.login.LoginActivity", login.getComponent().flattenToShortString());
		}
	}

	private static ZSNSActivity openTrade(AppRun app) {
		// A stored member, so the start goes straight to the main screen without logging in.
		DangjianMainActivity main = app.startAs("13800000005", "9cc9ec93cb6e9f30");
		app.click(main.findViewById(R.id.item5));
		return app.next(ZSNSActivity.class);
	}

	private static View page(ZSNSActivity zsns, Class<? extends Fragment> type) {
		// Fails with an AssertionError when the pager has not created a fragment of that type yet.
		for (Fragment f : zsns.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static int rows(PullToRefreshListView list) {
		ListView l = list.getRefreshableView();
		// Leaves out the header and footer views the list carries, counting offers only.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Draws the list up until its end shows. */
	private static void toEnd(AppRun app, PullToRefreshListView list) {
		ListView l = list.getRefreshableView();
		// At most 20 drags, so a list that never shows its end cannot loop forever.
		for (int n = 0; n < 20 && l.getLastVisiblePosition() < l.getCount() - 1; n++) {
			drag(app, list, null, 0, -list.getHeight() * 0.6f);
		}
	}

	/** At the top, a pull down: the refresh from the first page. */
	private static void pullDown(AppRun app, PullToRefreshListView list) {
		ListView l = list.getRefreshableView();
		// Scrolls back to the top first. Only a pull made at the top refreshes.
		for (int n = 0; n < 20 && l.getFirstVisiblePosition() > 0; n++) {
			drag(app, list, null, 0, list.getHeight() * 0.6f);
		}
		// This last drag, made at the top, is the pull that reloads the first page.
		drag(app, list, null, 0, list.getHeight() * 0.6f);
	}

	/** At the end, once more: the pull that asks for the next page. */
	private static void pullUp(AppRun app, PullToRefreshListView list) {
		toEnd(app, list);
		// A drag made at the end asks for the next page.
		drag(app, list, null, 0, -list.getHeight() * 0.6f);
	}
}
