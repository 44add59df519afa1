package com.melrolix.hndjpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.FeedBackActivity;
import com.melrolix.hndjpt.activity.LoginActivity_;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "我的" tab: the member and the private-network usage, feedback, update check, share and logout. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	private static DangjianMainActivity meTab(AppRun app) {
		DangjianMainActivity main = app.startAs("13800000001", "c1d5e8a2b7f94e3a");
		app.click(main.findViewById(R.id.menu4));
		return main;
	}

	@Test
	public void meShowsTheMemberTheDeptAndTheNetworkUsage() {
		try (AppRun app = new AppRun()) {
			List<String> texts = AppRun.texts(meTab(app));
			List<String> expected = Arrays.asList("用户:张建国", "林山寨街道", "专网信息", "党员远教专网套餐",
					"共使用流量(使用/共计):512.0M/2048.0M", "共使用通话(使用/共计):36分钟/300分钟", "姓名:郭晓燕 电话:13900009901",
					"意见反馈", "检查更新", "当前版本:1.0");
			int from = texts.indexOf("用户:张建国");
			assertEquals(expected, texts.subList(from, from + expected.size()));
		}
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = meTab(app);
			app.click(main.findViewById(R.id.feedBackBtn));
			FeedBackActivity feedback = app.next(FeedBackActivity.class);
			app.click(feedback.findViewById(R.id.submitBtn));
			assertEquals("提交意见失败", ShadowToast.getTextOfLatestToast());
			assertFalse(feedback.isFinishing());
			((EditText) feedback.findViewById(R.id.content)).setText("希望增加夜间模式");
			app.click(feedback.findViewById(R.id.submitBtn));
			assertEquals("反馈意见成功", ShadowToast.getTextOfLatestToast());
			assertTrue(feedback.isFinishing());
		}
	}

	@Test
	public void checkUpdateSaysTheVersionIsTheLatest() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = meTab(app);
			app.click(main.findViewById(R.id.checkVersion));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("当前版本已经是最新版本", shadowOf(dialog).getMessage().toString());
		}
	}

	@Test
	public void shareShowsTheShareImageUntilClosed() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = meTab(app);
			app.click(main.findViewById(R.id.shareBtn));
			Dialog share = ShadowDialog.getLatestDialog();
			assertTrue(share.isShowing());
			ViewGroup content = (ViewGroup) share.findViewById(R.id.closeBtn).getParent();
			assertEquals("扫一扫，下载客户端", ((TextView) content.getChildAt(0)).getText().toString());
			app.click(share.findViewById(R.id.closeBtn));
			assertFalse(share.isShowing());
		}
	}

	@Test
	public void logoutEndsTheBindingAndTheNextStartGoesToLogin() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = meTab(app);
			app.click(main.findViewById(R.id.logoutBtn));
			app.next(LoginActivity_.class);
			assertTrue(main.isFinishing());
			app.start();
			app.next(LoginActivity_.class);
			// the device's old credentials no longer bind
			AppRun.storeUser("13800000001", "c1d5e8a2b7f94e3a");
			app.start();
			app.next(LoginActivity_.class);
			assertEquals("本地证书过期，请重新绑定", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aLogoutWithNoNetworkStillLogsOutOnTheDevice() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = meTab(app);
			app.server.stop();
			app.click(main.findViewById(R.id.logoutBtn));
			app.next(LoginActivity_.class);
			assertTrue(main.isFinishing());
			assertNull(BaseApplication.instance.getMember());
		}
	}
}
