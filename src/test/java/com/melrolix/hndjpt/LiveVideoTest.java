package com.melrolix.hndjpt;

import static com.melrolix.hndjpt.AppRun.find;
import static com.melrolix.hndjpt.AppRun.text;
import static com.melrolix.hndjpt.AppRun.texts;
import static com.melrolix.hndjpt.LearningTest.surfaceReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.LiveVideoActivity;
import com.melrolix.hndjpt.activity.VideoLivePlayerActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 视频直播: the columns of zxzb_json/class.json, each a list of live channels, and the live player. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {

	@Test
	public void aColumnListsItsChannelsAndOneOpensInThePlayer() {
		try (AppRun app = new AppRun()) {
			LiveVideoActivity live = openLive(app);
			View columns = live.findViewById(R.id.column_indicator);
			// The columns appear in the order of class.json.
			assertEquals(Arrays.asList("卫星直播", "央级频道", "广播电台", "高清频道"), texts(columns));
			app.clickRow(live.findViewById(R.id.mViewPager), "农业科教频道");
			VideoLivePlayerActivity player = app.next(VideoLivePlayerActivity.class);
			assertEquals("农业科教频道", text(player, R.id.textview_video_title));
			surfaceReady(app, player);
			assertEquals(View.GONE, player.findViewById(R.id.layout_loading_view).getVisibility());
			// Opening a live channel records module 302 for user 1005.
			assertTrue(app.server.requests().toString().contains("addMobileRecord?userId=1005&modelId=302"));
			app.click(player.findViewById(R.id.btnBack));
			app.back(live, player);

			// a column that is not on the air shows the server's word
			app.click(find(columns, "高清频道"));
			// A column that is not on the air shows the server's message in place of a channel
			// list.
			assertTrue(texts(live.findViewById(R.id.mViewPager)).contains("高清频道正在筹备中"));
		}
	}

	@Test
	public void anInternetChannelPlaysOnlyOnceConfirmed() {
		try (AppRun app = new AppRun()) {
			LiveVideoActivity live = openLive(app);
			app.click(find(live.findViewById(R.id.column_indicator), "央级频道"));
			app.clickRow(live.findViewById(R.id.mViewPager), "新闻频道（互联网）");
			AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("该直播源来自互联网，如果用2/3G网络观看，流量不计入党员远教套餐包，产生费用由个人承担，请慎重选择。",
					shadowOf(ask).getMessage().toString());
			// Declining closes the warning and starts no player.
			app.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
			assertFalse(ask.isShowing());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

			app.clickRow(live.findViewById(R.id.mViewPager), "新闻频道（互联网）");
			ask = (AlertDialog) ShadowDialog.getLatestDialog();
			app.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
			VideoLivePlayerActivity player = app.next(VideoLivePlayerActivity.class);
			assertEquals("新闻频道（互联网）", text(player, R.id.textview_video_title));
		}
	}

	@Test
	public void aFailingSourceGivesWayToTheNextAndTheLastFailureEndsThePlayer() {
		try (AppRun app = new AppRun()) {
			LiveVideoActivity live = openLive(app);
			app.clickRow(live.findViewById(R.id.mViewPager), "党员远教卫星频道");
			VideoLivePlayerActivity player = app.next(VideoLivePlayerActivity.class);
			surfaceReady(app, player);
			Dialog before = ShadowDialog.getLatestDialog();
			// The what value 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN. The first failure moves to the
			// next source silently, with no new dialog.
			player.onError(null, 1, 0); // the player's report that the first source can't be played
			app.settle();
			assertSame(before, ShadowDialog.getLatestDialog());
			player.onError(null, 1, 0); // and the second
			app.settle();
			// With no source left, the second failure shows the error dialog, and confirming it
			// ends the player.
			AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("无法播放此视频", shadowOf(failed).getMessage().toString());
			app.click(failed.getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(player.isFinishing());
		}
	}

	@Test
	public void aDragOnTheRightSetsTheVolumeAndOnTheLeftTheBrightnessFromTheLevelsAtFingerDown() {
		try (AppRun app = new AppRun()) {
			LiveVideoActivity live = openLive(app);
			app.clickRow(live.findViewById(R.id.mViewPager), "农业科教频道");
			VideoLivePlayerActivity player = app.next(VideoLivePlayerActivity.class);
			surfaceReady(app, player);
			AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
			// The volume (5) and brightness (0.3) set here are the levels at finger-down that the
			// drags start from.
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
			int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			WindowManager.LayoutParams lp = player.getWindow().getAttributes();
			lp.screenBrightness = 0.3f;
			player.getWindow().setAttributes(lp);
			Display display = player.getWindowManager().getDefaultDisplay();
			// The division comes first, so for h = 800, dy = 40 * 4 = 160, a fifth of the height.
			int w = display.getWidth(), h = display.getHeight(), dy = h / 20 * 4;

			// At three quarters of the width the drag sets the volume. It rises by max × dy/h,
			// truncated: with max 15 and a fifth of the height, 5 + 3 = 8.
			slideUp(app, player, w * 3 / 4, h * 3 / 4, dy);
			assertEquals(5 + (int) (max * ((float) dy / h)), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			slideUp(app, player, w / 4, h * 3 / 4, dy);
			// At a quarter of the width the drag sets the brightness, which rises by dy/h: 0.3 +
			// 0.2 = 0.5.
			assertEquals(0.3f + (float) dy / h, player.getWindow().getAttributes().screenBrightness, 1e-4f);
		}
	}

	/** Once the controls have hidden, a finger put down at (x, y) on the player and drawn up by dy in four moves. */
	private static void slideUp(AppRun app, Activity player, int x, int y, int dy) {
		// Six seconds let the controls hide, so the touches reach the player's gesture handling
		// and not the controls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.INVISIBLE, player.findViewById(R.id.layout_controller_view).getVisibility());
		long t = SystemClock.uptimeMillis();
		player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			// The four moves are 30 ms apart and use integer steps of dy * i / 4, so the last one
			// ends exactly dy above the start.
			player.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y - dy * i / 4, 0));
		}
		player.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - dy, 0));
		app.settle();
	}

	private static LiveVideoActivity openLive(AppRun app) {
		DangjianMainActivity main = app.startAs("13800000005", "9cc9ec93cb6e9f30");
		app.click(main.findViewById(R.id.item9));
		return app.next(LiveVideoActivity.class);
	}
}
