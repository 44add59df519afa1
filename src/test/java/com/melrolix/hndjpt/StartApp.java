package com.melrolix.hndjpt;

import android.app.Activity;
import android.widget.EditText;

import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.LoginActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the stand-in server, starts the app as a user does, prints
 * the screen it leads to with its texts and saves a screenshot under target/. With -Dmobile=... it
 * then logs in through the login screen as that member, with the code the server sends by SMS.
 * A program, not a test: `mvn test` leaves it out (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void run() throws Exception {
		String mobile = System.getProperty("mobile");
		try (AppRun app = new AppRun()) {
			app.start();
			app.settle();
			// next() gives null when the start leads to no further screen; the current screen is
			// shown instead.
			Activity screen = app.next();
			show(screen != null ? screen : app.current, "target/start-first.png");
			// Logging in only runs when a mobile is given and the start ended on the login screen;
			// a stored member skips it.
			if (mobile != null && mobile.length() > 0 && screen instanceof LoginActivity_) {
				LoginActivity_ login = (LoginActivity_) screen;
				String code = app.askCode(login, mobile);
				System.out.println("SMS code for " + mobile + ": " + code);
				((EditText) login.findViewById(R.id.vCode)).setText(code);
				app.click(login.findViewById(R.id.btnSubmit));
				// After login the app passes through the welcome screen before the main screen, so
				// both are waited for in this order.
				app.next(com.melrolix.hndjpt.activity.WelcomeActivity.class);
				show(app.next(DangjianMainActivity.class), "target/start-main.png");
			}
		}
	}

	private static void show(Activity screen, String png) throws Exception {
		AppRun.shot(screen, png);
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.println("Texts: " + AppRun.texts(screen));
		System.out.println("Screenshot: " + png);
	}
}
