package com.melrolix.hndjpt;

import static com.melrolix.hndjpt.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrolix.hndjpt.activity.ChannelActivity;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.NewsDetailActivity;
import com.melrolix.hndjpt.fragment.MainFindFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.test.platform.app.InstrumentationRegistry;

/** The 发现 tab: channels, news lists, news detail, subscribed web pages and the channel subscription. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NewsTest {

	/**
	 * Requests are compared as exact strings, so the app must build these addresses exactly, port
	 * included.
	 */
	static final String COUNTRY = "http://203.0.113.10:8080/sms/rest/news/country/list";
	static final String LLXX = "http://203.0.113.10:8081/dingyue_json/web/llxx.html";
	static final String NYZX = "http://203.0.113.10:8081/dingyue_json/web/nyzx.html";

	@Test
	public void findTabShowsTheMembersChannelsAndTheirNews() {
		try (AppRun app = new AppRun()) {
			MainFindFragment find = openFind(app, "13800000001", "c196c597a278c329");
			assertEquals("共产党员网", title(find));
			// Three news lists plus the one web channel this member has saved.
			assertEquals(4, pager(find).getAdapter().getCount());
			assertEquals(Arrays.asList("各地扎实开展党员冬春训", "基层党组织书记培训班开班", "让党员教育更贴近群众", "共产党员网", "2024-03-13 10:00"),
					texts(page(find, 0).getView()));
			assertEquals(Arrays.asList("我省推进远程教育站点提质增效", "河南党教服务网", "2024-03-15 11:00", "乡村振兴一线党员风采",
					"党员志愿服务进社区", "河南党教服务网", "2024-03-11 09:00"), texts(page(find, 1).getView()));
			assertEquals(Arrays.asList("共产党员手机报第58期", "共产党员手机报", "2024-03-15 07:00", "共产党员手机报第57期", "共产党员手机报",
					"2024-03-08 07:00"), texts(page(find, 2).getView()));
			// The channels come from the member's saved config, fetched at start.
			assertTrue(app.server.requests().contains("GET http://203.0.113.10:8080/sms/rest/member/config/list?mobile=13800000001&key=collectionKey"));
		}
	}

	@Test
	public void newsRowOpensItsDetailFetchedFromItsOriginUrl() {
		try (AppRun app = new AppRun()) {
			MainFindFragment find = openFind(app, "13800000001", "c196c597a278c329");
			clickRow(app, page(find, 0), 0);
			NewsDetailActivity detail = app.next(NewsDetailActivity.class);
			assertEquals(Arrays.asList("返回", "新闻详情", "各地扎实开展党员冬春训", "2024-03-15 08:00", "共产党员网"), AppRun.texts(detail));
			assertTrue(html(detail).endsWith("<p>近日，各地结合实际扎实开展党员冬春训工作，组织党员集中学习、交流体会。</p>"));
			assertTrue(app.server.requests().contains("GET http://203.0.113.10:8080/sms/rest/news/detail/8001"));
			app.click(detail.findViewById(R.id.btnBack));
			assertTrue(detail.isFinishing());
		}
	}

	@Test
	public void mobileNewsRowShowsTheContentItCameWithAndLooksNothingUp() {
		try (AppRun app = new AppRun()) {
			MainFindFragment find = openFind(app, "13800000001", "c196c597a278c329");
			clickRow(app, page(find, 2), 1);
			NewsDetailActivity detail = app.next(NewsDetailActivity.class);
			assertEquals(Arrays.asList("返回", "新闻详情", "共产党员手机报第57期", "2024-03-08 07:00", "共产党员手机报"), AppRun.texts(detail));
			assertTrue(html(detail).endsWith("<p>【要闻】基层党建工作会议召开。</p><p>【身边榜样】扎根乡村二十年的村支书。</p>"));
			// No request for a detail path may have been sent.
			for (String r : app.server.requests()) {
				assertFalse(r, r.contains("/news/detail/"));
			}
		}
	}

	@Test
	public void pullingAListDownLoadsItAgain() {
		try (AppRun app = new AppRun()) {
			MainFindFragment find = openFind(app, "13800000001", "c196c597a278c329");
			for (int i : new int[] { 0, 2 }) {
				pager(find).setCurrentItem(i);
				// settle lets the selected page create its view before it is read.
				app.settle();
				PullToRefreshListView list = (PullToRefreshListView) page(find, i).getView().findViewById(R.id.listView);
				// Only the requests made after this count are checked, not the ones from start.
				int before = app.server.requests().size();
				pull(list);
				app.settle();
				List<String> asked = app.requestsSince(before);
				assertTrue(asked.contains("GET " + (i == 0 ? COUNTRY : "http://203.0.113.10:8080/sms/rest/news/shoujibao/list")));
				// The refresh indicator has ended.
				assertFalse(list.isRefreshing());
				assertEquals(i == 0 ? "各地扎实开展党员冬春训" : "共产党员手机报第58期", texts(list).get(0));
			}
		}
	}

	@Test
	public void subscribedChannelPageOpensItsAddressAndGoesBackForwardAndReloads() {
		try (AppRun app = new AppRun()) {
			MainFindFragment find = openFind(app, "13800000001", "c196c597a278c329");
			TextView back = (TextView) find.getView().findViewById(R.id.item1);
			// The back button shows only while a web channel is the current page.
			assertEquals(View.GONE, back.getVisibility());
			pager(find).setCurrentItem(3);
			app.settle();
			assertEquals("党建理论", title(find));
			assertEquals(View.VISIBLE, back.getVisibility());
			WebView web = (WebView) page(find, 3).getView().findViewById(R.id.webView);
			assertEquals(LLXX, web.getUrl());
			// Robolectric's WebView loads nothing, so history entries and page callbacks are
			// driven by hand.
			shadowOf(web).pushEntryToHistory(LLXX); // the page loads
			shadowOf(web).getWebViewClient().onPageFinished(web, LLXX);
			// After a page finishes, the app injects a script through a javascript: URL.
			assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
			assertTrue(shadowOf(web).getLastLoadedUrl().contains("src=\"http://203.0.113.10:8081/dingyue_json/dingyue.js?num="));
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, NYZX); // the page's link to 农业资讯
			shadowOf(web).pushEntryToHistory(NYZX);
			assertEquals(NYZX, web.getUrl());
			// item1 goes back, item2 forward and item3 reloads.
			app.click(back);
			assertEquals(LLXX, web.getUrl());
			app.click(find.getView().findViewById(R.id.item2));
			assertEquals(NYZX, web.getUrl());
			app.click(find.getView().findViewById(R.id.item3));
			assertEquals(1, shadowOf(web).getReloadInvocations());
			pager(find).setCurrentItem(1);
			app.settle();
			assertEquals("河南党教服务网", title(find));
			assertEquals(View.GONE, back.getVisibility());
		}
	}

	@Test
	public void subscribingAndUnsubscribingIsSavedAndTheFindTabFollows() {
		try (AppRun app = new AppRun()) {
			MainFindFragment find = openFind(app, "13800000001", "c196c597a278c329");
			ChannelActivity channels = openChannels(app, find);
			GridView mine = (GridView) channels.findViewById(R.id.dragGrid);
			GridView others = (GridView) channels.findViewById(R.id.otherGrid);
			assertEquals(Arrays.asList("共产党员网", "河南党教服务网", "共产党员手机报", "党建理论"), texts(mine));
			assertEquals(Arrays.asList("农业资讯"), texts(others));
			// A tap on a built-in list leaves it in place.
			clickCell(app, mine, 0); // the built-in lists stay
			clickCell(app, others, 0);
			// After the web channel moved in, index 3 is the other web channel, and tapping it
			// moves it out.
			clickCell(app, mine, 3);
			assertEquals(Arrays.asList("共产党员网", "河南党教服务网", "共产党员手机报", "农业资讯"), texts(mine));
			assertEquals(Arrays.asList("党建理论"), texts(others));

			int before = app.server.requests().size();
			// Closing the channel screen saves the choice.
			closeChannels(app, find, channels);
			assertTrue(app.requestsSince(before).contains("POST http://203.0.113.10:8080/sms/rest/member/config/save"));
			assertEquals(4, pager(find).getAdapter().getCount());
			pager(find).setCurrentItem(3);
			app.settle();
			assertEquals("农业资讯", title(find));
			assertEquals(NYZX, shadowOf((WebView) page(find, 3).getView().findViewById(R.id.webView)).getLastLoadedUrl());

			// the next start reads the saved channels back
			AppRun.freshProcess();
			find = openFind(app, "13800000001", "c196c597a278c329");
			pager(find).setCurrentItem(3);
			app.settle();
			assertEquals("农业资讯", title(find));
			channels = openChannels(app, find);
			assertEquals(Arrays.asList("党建理论"), texts((View) channels.findViewById(R.id.otherGrid)));
		}
	}

	@Test
	public void draggingAChannelReordersTheFindTabsPages() {
		try (AppRun app = new AppRun()) {
			MainFindFragment find = openFind(app, "13800000001", "c196c597a278c329");
			ChannelActivity channels = openChannels(app, find);
			GridView mine = (GridView) channels.findViewById(R.id.dragGrid);
			clickCell(app, (GridView) channels.findViewById(R.id.otherGrid), 0);
			// a long press on 农业资讯, drawn onto 党建理论
			View from = mine.getChildAt(4), to = mine.getChildAt(3);
			long t = SystemClock.uptimeMillis();
			mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.getLeft() + 10, from.getTop() + 10, 0));
			// The condition is never true, so this only lets 300 ms pass, making the press a long
			// press before the move.
			app.waitFor(() -> false, 300);
			mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, to.getLeft() + 10, to.getTop() + 10, 0));
			mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, to.getLeft() + 10, to.getTop() + 10, 0));
			app.waitFor(() -> false, 200);
			assertEquals(Arrays.asList("共产党员网", "河南党教服务网", "共产党员手机报", "农业资讯", "党建理论"), texts(mine));
			closeChannels(app, find, channels);
			pager(find).setCurrentItem(4);
			app.settle();
			assertEquals("党建理论", title(find));
			assertEquals(LLXX, ((WebView) page(find, 4).getView().findViewById(R.id.webView)).getUrl());
		}
	}

	@Test
	public void memberWithNoSavedChannelsGetsTheThreeNewsListsAndAllWebChannelsToChoose() {
		try (AppRun app = new AppRun()) {
			MainFindFragment find = openFind(app, "13800000005", "9cc9ec93cb6e9f30");
			assertEquals(3, pager(find).getAdapter().getCount());
			assertEquals("共产党员网", title(find));
			ChannelActivity channels = openChannels(app, find);
			assertEquals(Arrays.asList("共产党员网", "河南党教服务网", "共产党员手机报"), texts((View) channels.findViewById(R.id.dragGrid)));
			assertEquals(Arrays.asList("党建理论", "农业资讯"), texts((View) channels.findViewById(R.id.otherGrid)));
		}
	}

	// ---------------------------------------------------------------- helpers

	static MainFindFragment openFind(AppRun app, String mobile, String auth) {
		DangjianMainActivity main = app.startAs(mobile, auth);
		app.click(main.findViewById(R.id.menu3));
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainFindFragment) {
				return (MainFindFragment) f;
			}
		}
		throw new AssertionError("no 发现 tab");
	}

	/** The 订阅 button: the channel screen comes up over the main screen, which pauses. */
	static ChannelActivity openChannels(AppRun app, MainFindFragment find) {
		app.click(find.getView().findViewById(R.id.subscribeBtn));
		ChannelActivity channels = app.next(ChannelActivity.class);
		// Pauses the main screen by hand, so its later resume in closeChannels follows a pause as
		// on a device.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(find.getActivity());
		return channels;
	}

	/** 返回 on the channel screen: it pauses and the main screen under it resumes. */
	static void closeChannels(AppRun app, MainFindFragment find, ChannelActivity channels) {
		app.click(channels.findViewById(R.id.btnBack));
		assertTrue(channels.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(channels);
		// Resumes the main screen, which then shows the changed channels.
		app.back(find.getActivity());
	}

	static ViewPager pager(MainFindFragment find) {
		return (ViewPager) find.getView().findViewById(R.id.mViewPager);
	}

	static Fragment page(MainFindFragment find, int i) {
		// This relies on getItem returning the page already shown. A new fragment would have no
		// view.
		return ((android.support.v4.app.FragmentStatePagerAdapter) pager(find).getAdapter()).getItem(i);
	}

	static String title(MainFindFragment find) {
		return ((TextView) find.getView().findViewById(R.id.title)).getText().toString();
	}

	static String html(NewsDetailActivity detail) {
		return shadowOf((WebView) detail.findViewById(R.id.news_common_detail_content)).getLastLoadDataWithBaseURL().data;
	}

	static void clickRow(AppRun app, Fragment page, int row) {
		ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.listView)).getRefreshableView();
		// Header rows are added, so row 0 is the first news item.
		app.clickRow(list, row + list.getHeaderViewsCount());
	}

	/** A tap on a grid cell; the cell then moves to the other grid (an animation). */
	static void clickCell(AppRun app, GridView grid, int i) {
		// The id passed equals the position.
		grid.performItemClick(grid.getChildAt(i), i, i);
		// Waits 500 ms for the move animation to end before the grids are read.
		app.waitFor(() -> false, 500);
	}

	/** A finger drawn down over the list from its top. */
	static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		// y runs 15, 45, …, 585: 20 moves. The finger lifts at 605, a 600 px pull from y=5.
		for (int y = 15; y <= 605; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 605, 0));
	}
}
