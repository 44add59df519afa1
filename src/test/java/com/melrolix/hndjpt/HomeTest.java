package com.melrolix.hndjpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melrolix.hndjpt.activity.AddressBookActivity1;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.DangjianWebViewActivity;
import com.melrolix.hndjpt.activity.GongYiHotLineActivity;
import com.melrolix.hndjpt.activity.HelpActivity;
import com.melrolix.hndjpt.activity.LearningEducationActivity;
import com.melrolix.hndjpt.activity.LifeServiceActivity;
import com.melrolix.hndjpt.activity.LiveVideoActivity;
import com.melrolix.hndjpt.activity.LoginActivity_;
import com.melrolix.hndjpt.activity.MessageAllListActivity;
import com.melrolix.hndjpt.activity.NoticeArgumentListActivity;
import com.melrolix.hndjpt.activity.SNSActivity;
import com.melrolix.hndjpt.activity.SearchActivity;
import com.melrolix.hndjpt.activity.SiteWatcherActivity;
import com.melrolix.hndjpt.activity.VideoDramaInfoActivity;
import com.melrolix.hndjpt.activity.ZSNSActivity;
import com.melrolix.hndjpt.jsinterface.DangJianInterface;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab (weather, carousel, tiles, the two video lists), its search, the help tab and the web screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeShowsTheWeatherTheCarouselAndTheTwoVideoLists() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = app.startAs("13900000006", "3d6095c3ef754490");
			View home = home(main);
			assertEquals("郑州", text(home, R.id.city_tv));
			assertEquals("18℃~6℃", text(home, R.id.wendu_tv));
			assertEquals(View.VISIBLE, home.findViewById(R.id.weather_layout).getVisibility());
			ViewPager carousel = home.findViewById(R.id.viewpager);
			for (int i = 0; i < carousel.getChildCount(); i++) {
				assertNotNull(((ImageView) carousel.getChildAt(i)).getDrawable());
			}
			// every 5 s the carousel turns a page, and its dot follows
			int page = carousel.getCurrentItem();
			// Advancing the main looper's clock by exactly one 5 s period lets the carousel's
			// delayed turn run once, so the page must be one higher afterwards.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(page + 1, carousel.getCurrentItem());
			int[] dots = { R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4 };
			// There are four dots, so the dot index wraps modulo 4. From page 3, the next page is
			// 4 and dot dots[0] (rb1) must be checked.
			assertTrue(((RadioButton) home.findViewById(dots[(page + 1) % 4])).isChecked());
			List<String> texts = AppRun.texts(main);
			List<String> newest = Arrays.asList("最新视频", "大棚蔬菜种植技术", "从选种到管理的大棚种植要点。", "2024-03-14",
					"新时代基层治理", "基层治理的经验与方法。", "2024-03-12", "精品推荐");
			// The slice runs from the "最新视频" header to the "精品推荐" header inclusive (hence the +1).
			// It pins the newest list's exact order: title, summary and date for each of the two
			// videos.
			assertEquals(newest, texts.subList(texts.indexOf("最新视频"), texts.indexOf("精品推荐") + 1));
			// The recommended list is checked only for content, not order, because it follows the
			// "精品推荐" header with no closing marker.
			assertTrue(texts.containsAll(Arrays.asList("党章党规十二讲", "系统讲解党章和党内法规。", "2024-03-10")));
			// The recommended list has two rows; aVideoRowOpensItsSeries relies on row 1 being
			// "党章党规十二讲".
			assertEquals(2, ((ListView) home.findViewById(R.id.list2)).getCount());
			assertEquals(View.VISIBLE, home.findViewById(R.id.gongyiHotLine).getVisibility());
		}
	}

	@Test
	public void eachTileOpensItsScreen() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = app.startAs("13900000006", "3d6095c3ef754490");
			View home = home(main);
			// Each pair is a view id and the screen it must start. item2 is left out because
			// whether it opens depends on the member's roles, which the tests below cover.
			Object[][] tiles = { { R.id.item1, AddressBookActivity1.class }, { R.id.item3, LearningEducationActivity.class },
					{ R.id.item4, LifeServiceActivity.class }, { R.id.item5, ZSNSActivity.class }, { R.id.item6, SNSActivity.class },
					{ R.id.item7, SiteWatcherActivity.class }, { R.id.item8, NoticeArgumentListActivity.class },
					{ R.id.item9, LiveVideoActivity.class }, { R.id.searchImg, SearchActivity.class },
					{ R.id.gongyiHotLine, GongYiHotLineActivity.class } };
			for (Object[] tile : tiles) {
				// started() consumes one started intent per click, so each tile is matched only
				// against the screen its own click opened.
				assertEquals(((Class<?>) tile[1]).getName(), started(app, home.findViewById((Integer) tile[0])));
			}
			// the usage recorder has a record of each module opened (党群互动, search and hotline record none)
			assertEquals(7, app.server.requests().stream().filter(r -> r.contains("/mobileRecord/addMobileRecord?userId=1006&")).count());
		}
	}

	@Test
	public void workInfoOpensTheReceivedMessagesForAPlainMemberWhoSeesNoHotline() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = app.startAs("13800000005", "9cc9ec93cb6e9f30");
			assertEquals(View.GONE, home(main).findViewById(R.id.gongyiHotLine).getVisibility());
			app.click(home(main).findViewById(R.id.item2));
			app.next(MessageAllListActivity.class);
		}
	}

	@Test
	public void workInfoIsRefusedToAMemberWhoseRolesAreNotForMessages() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = app.startAs("13900000003", "5bad4fc7e724c966");
			// A refused tile starts no screen, so started() gives null and the refusal shows only
			// as a toast.
			assertNull(started(app, home(main).findViewById(R.id.item2)));
			assertEquals("你没有权限进入", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aVisitorIsRefusedTheAddressBookButReadsMessagesAndSeesTheSites() {
		try (AppRun app = new AppRun()) {
			app.start();
			// A visitor comes through the login screen with only a mobile number, unlike startAs,
			// which also takes the second string.
			View home = home(app.login(app.next(LoginActivity_.class), "13800000007"));
			assertNull(started(app, home.findViewById(R.id.item1)));
			assertEquals("你没有权限进入", ShadowToast.getTextOfLatestToast());
			assertEquals(MessageAllListActivity.class.getName(), started(app, home.findViewById(R.id.item2)));
			assertEquals(SiteWatcherActivity.class.getName(), started(app, home.findViewById(R.id.item7)));
		}
	}

	@Test
	public void aVideoRowOpensItsSeries() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = app.startAs("13800000005", "9cc9ec93cb6e9f30");
			ListView recommended = home(main).findViewById(R.id.list2);
			// Position 1 is the second row of the recommended list.
			shadowOf(recommended).performItemClick(1);
			VideoDramaInfoActivity series = app.next(VideoDramaInfoActivity.class);
			assertEquals("党章党规十二讲", AppRun.text(series, R.id.dramaTitle));
		}
	}

	@Test
	public void searchFindsAHelpTopicAndOpensHelpAtItsAnchor() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = app.startAs("13800000005", "9cc9ec93cb6e9f30");
			app.click(home(main).findViewById(R.id.searchImg));
			SearchActivity search = app.next(SearchActivity.class);
			EditText condition = search.findViewById(R.id.condition);
			ListView results = search.findViewById(R.id.resultList);
			condition.setText("站点");
			// The search reacts to each text change, so the app is settled before the results are
			// read.
			app.settle();
			assertEquals(1, results.getCount());
			assertTrue(AppRun.texts(search).contains("如何认领和维护站点"));
			condition.setText("站点地图");
			app.settle();
			// A longer query that no topic contains empties the list and shows the empty-result
			// text in its place.
			assertEquals(0, results.getCount());
			assertTrue(AppRun.texts(search).contains("没有找到相关内容"));
			condition.setText("维护");
			app.settle();
			// "维护" also occurs in the topic "如何认领和维护站点", so row 0 is expected to be that topic.
			shadowOf(results).performItemClick(0);
			HelpActivity help = app.next(HelpActivity.class);
			// The help page opens at the topic's anchor; the help tab in the next test loads the
			// same page with no anchor.
			assertEquals("http://203.0.113.10:8080/appHelp.shtml#site", loaded(help.findViewById(R.id.webView)));
		}
	}

	@Test
	public void theHelpTabLoadsTheHelpPage() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = app.startAs("13800000005", "9cc9ec93cb6e9f30");
			app.click(main.findViewById(R.id.menu2));
			assertEquals("http://203.0.113.10:8080/appHelp.shtml", loaded(main.findViewById(R.id.help_webView)));
		}
	}

	@Test
	public void lifeServiceLoadsItsPage() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = app.startAs("13800000005", "9cc9ec93cb6e9f30");
			app.click(home(main).findViewById(R.id.item4));
			LifeServiceActivity life = app.next(LifeServiceActivity.class);
			assertEquals("生活服务", AppRun.text(life, R.id.title));
			assertEquals("http://203.0.113.10:8081/lifeserviceHtml/lifeservice.html?versionCode=1", loaded(life.findViewById(R.id.webView)));
		}
	}

	@Test
	public void aLifeServiceLinkOpensItsPageThroughTheBridgeAndRecordsTheModule() throws Exception {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = app.startAs("13800000005", "9cc9ec93cb6e9f30");
			app.click(home(main).findViewById(R.id.item4));
			LifeServiceActivity life = app.next(LifeServiceActivity.class);
			// the page's link, called on the bridge that the screen registered as the page's script calls it
			String page = new String(Files.readAllBytes(Paths.get("stubs/server/files/lifeserviceHtml/lifeservice.html")), StandardCharsets.UTF_8);
			// The page is read from a path relative to the working directory. The lazy groups stop
			// at the first closing quote, so each of the four arguments is captured alone, and
			// find() takes the first link on the page.
			Matcher link = Pattern.compile("dj\\.startNewActivity\\('(.*?)','(.*?)','(.*?)','(.*?)'\\)").matcher(page);
			assertTrue(link.find());
			// "dj" is the name the page's script calls, so the bridge is fetched by that name.
			DangJianInterface dj = (DangJianInterface) shadowOf((WebView) life.findViewById(R.id.webView)).getJavascriptInterface("dj");
			// Counting requests first lets requestsSince() check only the record made by this
			// link.
			int before = app.server.requests().size();
			dj.startNewActivity(link.group(1), link.group(2), link.group(3), link.group(4));
			DangjianWebViewActivity web = app.next(DangjianWebViewActivity.class);
			assertEquals("水电气缴费", AppRun.text(web, R.id.title));
			assertEquals("http://203.0.113.10:8081/lifeserviceHtml/jiaofei.html", loaded(web.findViewById(R.id.webView)));
			assertTrue(app.requestsSince(before).toString().contains("addMobileRecord?userId=1005&modelId=104&"));
		}
	}

	@Test
	public void partyTileLoadsTheFarmingPortalForTheMembersMobile() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = app.startAs("13800000005", "9cc9ec93cb6e9f30");
			app.click(home(main).findViewById(R.id.item6));
			SNSActivity sns = app.next(SNSActivity.class);
			assertEquals("农事资讯", AppRun.text(sns, R.id.title));
			// The portal URL carries the logged-in member's mobile number as its query.
			assertEquals("http://203.0.113.10:8081/sns/index.html?mobile=13800000005", loaded(sns.findViewById(R.id.webView)));
		}
	}

	/** The home tab's view (the main screen's pager has an id of the carousel's own). */
	static View home(DangjianMainActivity main) {
		// This assumes the home tab is the first fragment the main screen's fragment manager
		// holds.
		return main.getSupportFragmentManager().getFragments().get(0).getView();
	}

	/** Clicks the view and gives the class of the screen it starts (not launched), or null. */
	private static String started(AppRun app, View view) {
		app.click(view);
		// getNextStartedActivity removes the intent it returns, so a later call sees only screens
		// started after this click.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String loaded(View webView) {
		// Only the most recent load is seen, so a later load on the same view would replace the
		// URL checked here.
		return shadowOf((WebView) webView).getLastLoadedUrl();
	}
}
