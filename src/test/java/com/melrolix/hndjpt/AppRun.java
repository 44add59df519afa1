package com.melrolix.hndjpt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.GroupAddMemberActivity;
import com.melrolix.hndjpt.activity.LoginActivity_;
import com.melrolix.hndjpt.activity.MessageAllListActivity;
import com.melrolix.hndjpt.activity.NoticeArgumentCreatActivity;
import com.melrolix.hndjpt.activity.SelectSendObjectActivity;
import com.melrolix.hndjpt.activity.WelcomeActivity;
import com.melrolix.hndjpt.common.UserInfoStore;
import com.melrolix.hndjpt.entity.ChannelManage;
import com.melrolix.hndjpt.entity.GroupEntity;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.fragment.MainFindFragment;
import com.melrolix.hndjpt.utils.AppLauncher;
import com.melrolix.hndjpt.utils.DeptHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Runs the app as a user does, under Robolectric: the stand-in server on this machine, the proxy
 * setting pointing every request at it, the app's permissions granted as at install, and each
 * screen that the app starts launched from the intent it sent.
 */
public final class AppRun implements AutoCloseable {

	/** The device's external storage: a temporary folder of this run's own, removed when the run ends. */
	static final Path SDCARD = sdcard();

	/**
	 * Every request the app makes, in order, is read from here by settle() and the tests.
	 */
	public final StandInServer server;
	private final ProxySelector previous;
	public Activity current;

	public AppRun() {
		// Reset first: the statics keep the last test's state in this JVM.
		freshProcess();
		// the storage mounted, holding the app's folders but none of the files an earlier test left
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(SDCARD);
		// Removes files only. Folders stay, so the app's folders survive between tests.
		delete(SDCARD.toFile(), false);
		server = StandInServer.start(0);
		// Kept so that close() can put the JVM-wide selector back.
		previous = ProxySelector.getDefault();
		// Every URI, whatever its host, goes through this local HTTP proxy, so the app's real
		// addresses are never reached.
		final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port()));
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(proxy);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.CALL_PHONE, android.Manifest.permission.RECEIVE_SMS,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private static Path sdcard() {
		try {
			final Path dir = Files.createTempDirectory("hndjpt-sdcard");
			// At JVM exit the whole folder goes, including itself. Between tests, delete(…, false)
			// only clears files.
			Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(dir.toFile(), true)));
			return dir;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Deletes the files under dir, and with all, the folders too. */
	private static void delete(File dir, boolean all) {
		// listFiles gives null for a plain file, which skips the loop.
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i], all);
		}
		if (all || dir.isFile()) {
			dir.delete();
		}
	}

	/** A device that logged in before: the user the app keeps. */
	public static void storeUser(String mobile, String auth) {
		UserBean user = new UserBean();
		user.setMobile(mobile);
		user.setAuth(auth);
		// Status 1 together with mobile and auth makes the app treat the device as bound.
		user.setStatus(1);
		new UserInfoStore().saveUser(user, RuntimeEnvironment.getApplication());
	}

	/** The app's static fields, which outlive a test in this JVM, as a newly started process has them. */
	public static void freshProcess() {
		AppLauncher.instance = null;
		DeptHolder.getInstance().setDept(null);
		HomeFragment.selectedIndex = 0;
		HomeFragment.pendingMessage = null;
		MessageAllListActivity.needRefresh = true;
		GroupAddMemberActivity.isLoading = false;
		NoticeArgumentCreatActivity.hideOperation = false;
		NoticeArgumentCreatActivity.approvalMode = false;
		SelectSendObjectActivity.selectedDepts.clear();
		SelectSendObjectActivity.displayItems.clear();
		SelectSendObjectActivity.groups = new ArrayList<GroupEntity>();
		SelectSendObjectActivity.memberLists.clear();
		MainFindFragment.subscribeChanged = false;
		// The same three default channels, in this order, with no subscriptions.
		ChannelManage.channels = new ArrayList<>(Arrays.asList(ChannelManage.ChannelEnum.共产党员网.getChannelItem(),
				ChannelManage.ChannelEnum.河南党教服务网.getChannelItem(), ChannelManage.ChannelEnum.共产党员手机报.getChannelItem()));
		ChannelManage.subscribedChannels = new ArrayList<>();
	}

	public WelcomeActivity start() {
		// setup() runs create, start and resume.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		current = welcome;
		return welcome;
	}

	/** Starts the app as the member whose device is bound: the main screen. */
	public DangjianMainActivity startAs(String mobile, String auth) {
		storeUser(mobile, auth);
		start();
		// With a stored user, the welcome screen goes straight to the main screen.
		return next(DangjianMainActivity.class);
	}

	/** Enters the mobile on the login screen and asks for the code: the code the server sends by SMS. */
	public String askCode(LoginActivity_ login, String mobile) {
		((EditText) login.findViewById(R.id.userPhone)).setText(mobile);
		click(login.findViewById(R.id.btnGetCode));
		return server.smsCode(mobile);
	}

	/** Logs in on the login screen as the member, with the code from the SMS: the main screen. */
	public DangjianMainActivity login(LoginActivity_ login, String mobile) {
		((EditText) login.findViewById(R.id.vCode)).setText(askCode(login, mobile));
		click(login.findViewById(R.id.btnSubmit));
		next(WelcomeActivity.class);
		return next(DangjianMainActivity.class);
	}

	/** Waits for the screen that the app starts next and launches it from its intent; null if none comes. */
	public Activity next() {
		// An array so that the lambda can hand back the intent it took.
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent from the queue, so each screen is launched
		// once. The wait is up to 20 s.
		if (!waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000)) {
			return null;
		}
		try {
			// Needs an explicit intent; a null component throws here.
			Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
			// Built from the sent intent, so the screen reads the extras the app put in.
			current = Robolectric.buildActivity(cls, started[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		settle();
		return current;
	}

	/** The next screen, which must be the expected one. */
	public <T extends Activity> T next(Class<T> expected) {
		Activity before = current;
		Activity a = next();
		if (a == null) {
			throw new AssertionError("no screen was started after " + before.getClass().getSimpleName()
					+ "; it shows " + texts(before));
		}
		// Only the exact class passes; a subclass is refused.
		if (!expected.isInstance(a) || a.getClass() != expected) {
			throw new AssertionError("started " + a.getClass().getName() + ", not " + expected.getName());
		}
		return expected.cast(a);
	}

	/** Runs the main looper, letting time pass, until the condition holds (or the time is up). */
	public boolean waitFor(BooleanSupplier condition, long millis) {
		// The deadline is wall-clock time. The looper's clock moves faster, by 50 ms per round.
		long end = System.currentTimeMillis() + millis;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (true) {
			looper.idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Advancing the looper clock runs delayed posts. The real 10 ms sleep lets server and
			// background threads answer.
			looper.idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the screen load what it asks for: runs until no request has come for a while. */
	public void settle() {
		// Starts at -1 so that the first count always counts as a change and starts the quiet
		// timer.
		final int[] seen = { -1 };
		final long[] quietSince = { System.currentTimeMillis() };
		waitFor(() -> {
			int n = server.requests().size();
			if (n != seen[0]) {
				seen[0] = n;
				quietSince[0] = System.currentTimeMillis();
			}
			// Quiet means 600 ms with no new request, capped at 15 s. A screen that keeps polling
			// only ends at the cap.
			return System.currentTimeMillis() - quietSince[0] > 600;
		}, 15000);
	}

	public void click(View view) {
		view.performClick();
		settle();
	}

	/** The screens that finished go (paused, stopped, destroyed, as the platform does) and the one below comes back. */
	public void back(Activity to, Activity... finished) {
		// Each finished screen must already be finishing. It is then paused, stopped and destroyed
		// in that order. The screen returned to is only resumed, not restarted.
		Instrumentation i = InstrumentationRegistry.getInstrumentation();
		for (Activity a : finished) {
			if (!a.isFinishing()) {
				throw new AssertionError(a.getClass().getSimpleName() + " is not finishing");
			}
			i.callActivityOnPause(a);
			i.callActivityOnStop(a);
			i.callActivityOnDestroy(a);
		}
		i.callActivityOnResume(to);
		current = to;
		settle();
	}

	/** The requests that came since the server had seen the given number. */
	public List<String> requestsSince(int before) {
		// before must not exceed the current count, or subList throws.
		List<String> all = server.requests();
		return all.subList(before, all.size());
	}

	/** The last request whose address holds the path, or null. */
	public String lastRequest(String path) {
		// Keeps scanning so that the last match wins.
		String found = null;
		for (String r : server.requests()) {
			if (r.contains(path)) {
				found = r;
			}
		}
		return found;
	}

	/** The texts the user sees on the screen, in order. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts the user sees in the view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A hidden or gone view hides its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Texts are trimmed and blank ones dropped.
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** The text that a view of the screen shows. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The visible view under v that shows the text. */
	public static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The row, of the innermost list under v, that shows the text; null if none. */
	public static View row(View v, String text) {
		if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) {
			return null;
		}
		ViewGroup g = (ViewGroup) v;
		// The children are searched first, so an inner list wins over an outer one.
		for (int i = 0; i < g.getChildCount(); i++) {
			View r = row(g.getChildAt(i), text);
			if (r != null) {
				return r;
			}
		}
		// Only direct children of an AdapterView count as rows.
		for (int i = 0; v instanceof AdapterView && i < g.getChildCount(); i++) {
			if (find(g.getChildAt(i), text) != null) {
				return g.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps the row, of the innermost list under root, that shows the text. */
	public void clickRow(View root, String text) {
		View row = row(root, text);
		if (row == null) {
			throw new AssertionError("no row shows " + text);
		}
		// row() only returns direct children of an AdapterView, so the parent is the list.
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settle();
	}

	/** Taps the row at the position, as the list counts it (a header being row 0). */
	public void clickRow(AdapterView<?> list, int position) {
		// A position off screen has no child, and the click gets a null view.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		settle();
	}

	/** Draws the screen into a PNG (the tests' graphics mode must be NATIVE). */
	public static void shot(Activity activity, String path) throws IOException {
		View v = activity.getWindow().getDecorView();
		// At least 1×1, since a bitmap can't have a zero side, as a view not yet laid out would
		// give.
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream(path)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	@Override
	public void close() {
		// The proxy is restored before the server stops, so nothing later is sent to a closed
		// port.
		ProxySelector.setDefault(previous);
		server.stop();
	}
}
