package com.ld.tool.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update check's dialogs: the app is at versionCode 1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/**
	 * versionCode above 1 is newer than the app. Per the tests below, status "1" is mandatory and
	 * "0" is optional.
	 */
	private static Update update(int versionCode, String status) {
		Update u = new Update();
		u.setVersionCode(versionCode);
		u.setVersionName("2.0");
		u.setMessage("新功能");
		u.setStatus(status);
		u.setUrl("http://203.0.113.10:8081/apk/app.apk");
		return u;
	}

	private static AlertDialog check(final Update result, final boolean ioError, boolean silent) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateManager.getInstance().checkUpdate(new UpdateFetcher() {
			@Override
			public Update fetchUpdate() throws IOException {
				if (ioError) {
					throw new IOException("offline");
				}
				return result;
			}
		}, activity, silent);
		// The result arrives asynchronously, so this polls up to 200 times at 10 ms, about 2
		// seconds, before returning null.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Skips the progress dialog shown during the check; only the answer dialog counts.
			if (d != null && d.isShowing() && !(d instanceof ProgressDialog)) {
				return d;
			}
			Thread.sleep(10);
		}
		return null;
	}

	@Test
	public void mandatoryUpdateOffersNoWayOut() throws Exception {
		AlertDialog d = check(update(2, "1"), false, true);
		assertEquals("立即更新", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertTrue(d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
		assertFalse(shadowOf(d).isCancelable());
	}

	@Test
	public void optionalUpdateCanWait() throws Exception {
		AlertDialog d = check(update(2, "0"), false, true);
		assertEquals("以后再说", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals(View.VISIBLE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void askedCheckTellsWhenUpToDateOrOffline() throws Exception {
		AlertDialog d = check(update(1, "0"), false, false);
		assertEquals("当前版本已经是最新版本", shadowOf(d).getMessage().toString());
		// Dismissed so that, until the offline dialog appears, the polling loop cannot return this
		// one.
		d.dismiss();
		d = check(null, true, false);
		assertEquals("请检查您的网络", shadowOf(d).getMessage().toString());
	}

	@Test
	public void silentCheckShowsNothingWhenUpToDate() throws Exception {
		// Null means no dialog appeared within the wait.
		assertEquals(null, check(update(1, "0"), false, true));
	}
}
