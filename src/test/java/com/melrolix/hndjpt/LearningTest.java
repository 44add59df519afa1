package com.melrolix.hndjpt;

import static com.melrolix.hndjpt.AppRun.find;
import static com.melrolix.hndjpt.AppRun.row;
import static com.melrolix.hndjpt.AppRun.text;
import static com.melrolix.hndjpt.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.FeedBackActivity;
import com.melrolix.hndjpt.activity.LearningEducationActivity;
import com.melrolix.hndjpt.activity.PlanInfoListActivity;
import com.melrolix.hndjpt.activity.VideoDramaInfoActivity;
import com.melrolix.hndjpt.activity.VideoPlayerActivity;
import com.melrolix.hndjpt.activity.VideoSeriesListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** 学习教育: the video types with their series and episodes, and the study plans with their progress. */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {

	@Test
	public void aTypeFromTheCategoryPopUpLeadsThroughItsSeriesToThePlayer() {
		try (AppRun app = new AppRun()) {
			LearningEducationActivity learn = openLearning(app);
			assertTrue(AppRun.texts(learn).containsAll(Arrays.asList("理论学习", "党章党规十二讲", "农业科技", "大棚蔬菜种植技术")));
			app.click(learn.findViewById(R.id.typeBtn));
			View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			// The pop-up lists the three types in this order and nothing else.
			assertEquals(Arrays.asList("理论学习", "农业科技", "先锋模范"), texts(types));
			app.clickRow(types, "农业科技");
			VideoSeriesListActivity series = app.next(VideoSeriesListActivity.class);
			assertEquals(Arrays.asList("返回", "农业科技", "大棚蔬菜种植技术", "小麦春季田间管理"), AppRun.texts(series));
			app.clickRow(series.getWindow().getDecorView(), "小麦春季田间管理");
			VideoDramaInfoActivity drama = app.next(VideoDramaInfoActivity.class);
			assertTrue(AppRun.texts(drama).containsAll(Arrays.asList("小麦春季田间管理", "2024-03-05", "春季追肥、浇水和病虫害防治。", "1041.mp4")));
			app.clickRow(drama.findViewById(R.id.gridView), "1041.mp4");
			VideoPlayerActivity player = app.next(VideoPlayerActivity.class);
			assertEquals("春季追肥要点", text(player, R.id.textview_video_title));
			surfaceReady(app, player);
			assertEquals(View.GONE, player.findViewById(R.id.layout_loading_view).getVisibility());
		}
	}

	@Test
	public void anEpisodeWithoutASourceIsNotPlayed() {
		try (AppRun app = new AppRun()) {
			LearningEducationActivity learn = openLearning(app);
			View videos = learn.findViewById(R.id.listView);
			// The drag starts on the "农业科技" row and moves up by 60% of the list's height. This
			// brings "扎根基层的好支书" on screen, since only rows on screen can be clicked.
			drag(app, videos, find(videos, "农业科技"), 0, -videos.getHeight() * 0.6f);
			app.clickRow(videos, "扎根基层的好支书");
			VideoDramaInfoActivity drama = app.next(VideoDramaInfoActivity.class);
			assertTrue(AppRun.texts(drama).contains("记录优秀村党支部书记的故事。"));
			AdapterView<?> episodes = (AdapterView<?>) drama.findViewById(R.id.gridView);
			episodes.performItemClick(episodes.getChildAt(0), 0, 0);
			assertEquals("未发现视频源", ShadowToast.getTextOfLatestToast());
			// A missing source ends at the toast; no player screen is started.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void leavingAPlanVideoSavesItsProgressUnlessItIsDone() {
		try (AppRun app = new AppRun()) {
			PlanInfoListActivity plan = openPlan(app);
			// A done episode shows "完成学习"; the others show the seconds already played.
			assertEquals(Arrays.asList("返回", "2024年春季党员学习计划", "第一讲 党章总纲", "积分:10", "完成学习", "第二讲 党员的权利和义务",
					"积分:0", "已播放:300秒", "网格化管理实践", "积分:0", "已播放:0秒"), AppRun.texts(plan));

			// done: it may be sought, and leaving it saves nothing
			app.clickRow(plan.findViewById(R.id.listView), "第一讲 党章总纲");
			VideoPlayerActivity player = app.next(VideoPlayerActivity.class);
			// Only a done episode's seek bar is enabled.
			assertTrue(player.findViewById(R.id.seekbar_controlbar).isEnabled());
			surfaceReady(app, player);
			play(app, 60);
			app.click(player.findViewById(R.id.btnBack));
			app.back(plan, player);

			// not done: it resumes where it was left, can't be sought, and the point reached is saved
			app.clickRow(plan.findViewById(R.id.listView), "第二讲 党员的权利和义务");
			player = app.next(VideoPlayerActivity.class);
			// A video not yet done can't be sought, so its progress can only come from playing it.
			assertFalse(player.findViewById(R.id.seekbar_controlbar).isEnabled());
			surfaceReady(app, player);
			play(app, 120);
			app.click(player.findViewById(R.id.btnBack));
			app.back(plan, player);

			List<String> saves = new ArrayList<String>();
			for (String r : app.server.requests()) {
				if (r.contains("/studyPlan/save/")) {
					saves.add(r);
				}
			}
			// Exactly one save is expected: the done episode saves nothing on leaving.
			assertEquals(1, saves.size());
			Matcher m = Pattern.compile("/studyPlan/save/21/1012\\?playtime=(\\d+)$").matcher(saves.get(0));
			assertTrue(saves.get(0), m.find());
			// Worked bounds: 300 + 120 − 10 = 410 up to 300 + 120 + 20 = 440 seconds.
			int saved = Integer.parseInt(m.group(1));
			// from 300 s on, two minutes played, less the 10 s the player steps back (and the seconds the screens took)
			assertTrue("saved " + saved, saved >= 300 + 120 - 10 && saved <= 300 + 120 + 20);
			// The list shows the same value the server was sent.
			assertTrue(AppRun.texts(plan).contains("已播放:" + saved + "秒"));
		}
	}

	@Test
	public void finishingAPlanVideoCompletesItAndTakesFeedback() {
		try (AppRun app = new AppRun()) {
			PlanInfoListActivity plan = openPlan(app);
			app.clickRow(plan.findViewById(R.id.listView), "网格化管理实践");
			VideoPlayerActivity player = app.next(VideoPlayerActivity.class);
			surfaceReady(app, player);
			// Null is passed for the player argument, which this screen's completion handling must
			// not read.
			player.onCompletion(null); // the player's report at the end of the video
			app.settle();
			// Completion reports playtime −1 to the complete path, not a save.
			assertTrue(app.server.requests().contains("GET http://203.0.113.10:8080/sms/rest/mobile/studyPlan/complete/21/1021?playtime=-1"));
			FeedBackActivity feedback = app.next(FeedBackActivity.class);

			app.click(feedback.findViewById(R.id.submitBtn));
			// An empty opinion fails, and the screen stays open.
			assertEquals("提交意见失败", ShadowToast.getTextOfLatestToast());
			assertFalse(feedback.isFinishing());
			((EditText) feedback.findViewById(R.id.content)).setText("讲得很清楚，网格员的做法值得学习");
			app.click(feedback.findViewById(R.id.submitBtn));
			assertEquals("反馈意见成功", ShadowToast.getTextOfLatestToast());
			assertTrue(feedback.isFinishing());

			app.back(plan, player, feedback);
			List<String> texts = AppRun.texts(plan);
			// The finished episode now shows 5 points and "完成学习" as the last row's texts.
			assertEquals(Arrays.asList("网格化管理实践", "积分:5", "完成学习"), texts.subList(texts.size() - 3, texts.size()));
		}
	}

	private static LearningEducationActivity openLearning(AppRun app) {
		DangjianMainActivity main = app.startAs("13800000005", "9cc9ec93cb6e9f30");
		app.click(main.findViewById(R.id.item3));
		return app.next(LearningEducationActivity.class);
	}

	/** The 学习计划 page, and the plan of the member's city. */
	private static PlanInfoListActivity openPlan(AppRun app) {
		LearningEducationActivity learn = openLearning(app);
		app.click(find(learn.findViewById(R.id.bottomBar), "学习计划"));
		View plans = learn.findViewById(R.id.mViewPager);
		View row = row(plans, "2024年春季党员学习计划");
		// 10 of the 25 total points earned gives the 40% shown.
		assertEquals(Arrays.asList("2024年春季党员学习计划", "发布时间:2024-03-01", "完成:40%", "总积分:25   已得积分:10"), texts(row));
		app.clickRow(plans, "2024年春季党员学习计划");
		return app.next(PlanInfoListActivity.class);
	}

	/** Lets the video play on for some seconds. */
	private static void play(AppRun app, int seconds) {
		// Advancing the looper's clock is what makes the playback timers run for these seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		app.settle();
	}

	// ---------------------------------------------------------------- helpers of the media tests

	/** A finger put on the view (at the middle of the view "at" inside it, if given) and drawn by dx, dy. */
	static void drag(AppRun app, View v, View at, float dx, float dy) {
		// The start point sits away from the edge the finger moves toward (80% for a negative
		// move, 20% for a positive one, the middle for none), so the whole path stays inside the
		// view.
		float x = v.getWidth() * (dx < 0 ? 0.8f : dx > 0 ? 0.2f : 0.5f), y = v.getHeight() * (dy < 0 ? 0.8f : dy > 0 ? 0.2f : 0.5f);
		if (at != null) {
			int[] a = new int[2], b = new int[2];
			at.getLocationInWindow(a);
			v.getLocationInWindow(b);
			// This places at's centre in v's coordinates: the difference of their window positions
			// plus half of at's size.
			x = a[0] - b[0] + at.getWidth() / 2f;
			y = a[1] - b[1] + at.getHeight() / 2f;
		}
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// There are ten moves 30 ms apart, and the finger lifts at 330 ms, 30 ms after the last
		// move.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		app.settle();
	}

	/** The player's surface comes up, as the window system reports it. */
	static void surfaceReady(AppRun app, Activity player) {
		SurfaceView view = (SurfaceView) player.findViewById(R.id.surface);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// The callbacks are copied because a callback may add or remove callbacks while being
		// called, which would break iteration over the live list.
		for (SurfaceHolder.Callback c : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			c.surfaceCreated(holder);
			// surfaceChanged follows surfaceCreated, in the order the window system reports them.
			c.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		}
		app.settle();
	}
}
