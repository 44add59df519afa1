package com.melrolix.hndjpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.LoginActivity_;
import com.melrolix.hndjpt.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start, as a user starts the app, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void knownDeviceShowsItsNetworkAndOpensTheMainScreen() {
		try (AppRun app = new AppRun()) {
			// Storing a member before the start makes this a known device, so the start skips the
			// login screen.
			AppRun.storeUser("13800000005", "9cc9ec93cb6e9f30");
			WelcomeActivity welcome = app.start();
			app.settle();
			assertEquals("所属专网名称:建设路社区", AppRun.text(welcome, R.id.vpnInfo));
			DangjianMainActivity main = app.next(DangjianMainActivity.class);
			assertTrue(AppRun.texts(main).containsAll(java.util.Arrays.asList("首页", "帮助", "发现", "我的", "工作信息")));
		}
	}

	@Test
	public void unknownDeviceGoesToLoginAndTheCodeFromTheSmsOpensTheMainScreen() {
		try (AppRun app = new AppRun()) {
			app.start();
			LoginActivity_ login = app.next(LoginActivity_.class);
			// With no stored member, the start toasts this message before the login screen.
			assertEquals("本地证书过期，请重新绑定", ShadowToast.getTextOfLatestToast());
			((EditText) login.findViewById(R.id.vCode)).setText(app.askCode(login, "13900000003"));
			app.click(login.findViewById(R.id.btnSubmit));
			WelcomeActivity welcome = app.next(WelcomeActivity.class);
			assertEquals("所属专网名称:郑州市党建专网", AppRun.text(welcome, R.id.vpnInfo));
			app.next(DangjianMainActivity.class);
		}
	}

	@Test
	public void loginWithAWrongCodeStaysOnTheLoginScreen() {
		try (AppRun app = new AppRun()) {
			app.start();
			LoginActivity_ login = app.next(LoginActivity_.class);
			String code = app.askCode(login, "13900000003");
			// Changes only the sixth digit, by one modulo 10: "123459" becomes "123450". This
			// assumes a code of at least six characters with a digit at index 5.
			String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
			((EditText) login.findViewById(R.id.vCode)).setText(wrong);
			app.click(login.findViewById(R.id.btnSubmit));
			assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
			// No started activity means the app stayed on the login screen.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}
}
