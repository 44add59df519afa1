/*
 * Serves as the splash screen. initContentView sets the layout and records the app type; initData
 * then loads the saved user, copies its auth and mobile into DangjianMainActivity's static session
 * fields, picks a welcome image and starts WelcomeLoginTask on a new thread. A cached image is
 * used only when the stored version equals the server's splash version; otherwise a bundled
 * drawable is shown.
 */
package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.StoragePaths;
import com.melrolix.hndjpt.common.UserInfoStore;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.DeviceIdUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WelcomeActivity extends BaseActivity {

	public static final String errorType = BaseApplication.InitVideoTypeResult.error2.toString();

	@ViewInject(id = R.id.welcomeImg)
	ImageView welcomeImage;
	@ViewInject(id = R.id.vpnInfo)
	TextView vpnInfoView;
	@ViewInject(id = R.id.layout_loading_view)
	LinearLayout loadingView;

	Context context;
	String pendingText;
	UserBean currentUser;
	String deptNameFormat = "所属专网名称:%1$s";
	/**
	 * Six bundled images, indexed 0 to 5 by randomImageIndex.
	 */
	int[] welcomeImages = { R.drawable.welcome1, R.drawable.welcome2,
			R.drawable.welcome3, R.drawable.welcome4, R.drawable.welcome5,
			R.drawable.welcome6 };
	int splashDelay = 3000;
	UserInfoStore userManager = null;
	Handler splashHandler = new WelcomeTextHandler(this);
	String imageDir = null;
	Handler jumpHandler = new WelcomeNavigationHandler(this);
	

	/**
	 * Shows a welcome image and returns the cached file path, or null when a bundled drawable is
	 * used. The server's "version" is compared with the stored one: equal picks a cached file,
	 * higher starts ImageDownloadTask, and lower shows a bundled image.
	 */
	private String loadWelcomeImage() {
		String images[] = null, imageFile = null;
		try {
			JSONObject welcomeJson = JSON
					.parseObject(HttpUtils
							.getString("A".equals(HomeFragment.appType) ? "http://203.0.113.10:8081/splash_json/splash.json"
									: "B".equals(HomeFragment.appType) ? "http://203.0.113.10:8081/splash_json/splash_unicom.json"
											: null));
			String ver = StringUtils.nullToEmpty(welcomeJson.getString("version"));
			String curVer = null;

			if ("A".equals(HomeFragment.appType)) {
				imageDir = StoragePaths.welcomeImageADir;
				curVer = getImageVersion("welcome_a_version");
			} else if ("B".equals(HomeFragment.appType)) {
				imageDir = StoragePaths.welcomeImageBDir;
				curVer = getImageVersion("welcome_b_version");
			}

			// Both versions must be numeric strings; the stored default "0" against server version
			// 3 takes the download branch.
			int curVerVal = Integer.parseInt(curVer);
			int verVal = Integer.parseInt(ver);
			if (curVerVal == verVal) {
				// Cached files are imageDir + "/0.jpg" to "/3.jpg".
				images = new String[4];
				for (int i = 0; i < 4; i++) {
					images[i] = imageDir + "/" + i + ".jpg";
				}
			} else if (curVerVal < verVal) {
				// download
				new Thread(new ImageDownloadTask(this, welcomeJson, ver))
						.start();
				welcomeImage.setImageResource(welcomeImages[randomImageIndex()]);
				return imageFile;
			} else {
				welcomeImage.setImageResource(welcomeImages[randomImageIndex()]);
				return imageFile;
			}

		} catch (AppException e) {
			e.printStackTrace();
		}

		// images is still null here only after an AppException, so a failed fetch still shows a
		// bundled image.
		if (images == null) {
			welcomeImage.setImageResource(welcomeImages[randomImageIndex()]);
			return imageFile;
		}

		int length = images.length;
		Random random = new Random();
		// nextInt(4) already gives 0 to 3, so % 4 leaves it unchanged.
		int rand = random.nextInt(length) % 4;
		Bitmap imageBitmap = BitmapFactory.decodeFile(images[rand]);
		welcomeImage.setImageBitmap(imageBitmap);
		imageFile = images[rand];
		return imageFile;
	}

	private String getImageVersion(String key) {
		SharedPreferences preferences = getSharedPreferences("image_version",
				Context.MODE_PRIVATE);
		return preferences.getString(key, "0");
	}

	/**
	 * Builds the "bind" parameters. The user's mobile is sent as both mobile and username. The
	 * model is "AndroidPhone " followed by manufacturer and model with no space between them.
	 */
	static List<NameValuePair> buildBindParams(UserBean user) {
		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("a", "bind"));
		new DeviceIdUtils(BaseApplication.instance);
		String sn = DeviceIdUtils.getDeviceId2();
		urlParams.add(new BasicNameValuePair("sn", sn));
		String mobile = user.getMobile();
		urlParams.add(new BasicNameValuePair("mobile", mobile));
		String username = user.getMobile();
		urlParams.add(new BasicNameValuePair("username", username));
		String model = "AndroidPhone" + " " + android.os.Build.MANUFACTURER
				+ android.os.Build.MODEL;
		urlParams.add(new BasicNameValuePair("model", model));
		String ostype = "android" + android.os.Build.VERSION.RELEASE;
		urlParams.add(new BasicNameValuePair("ostype", ostype));
		String osnum = android.os.Build.DISPLAY;
		urlParams.add(new BasicNameValuePair("osnum", osnum));
		return urlParams;
	}

	// Stores the downloaded welcome image version for both app types
	static void saveImageVersion(WelcomeActivity activity, String version) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("image_version",
				Context.MODE_PRIVATE).edit();
		editor.putString("welcome_a_version", version);
		editor.putString("welcome_b_version", version);
		editor.commit();
	}

	/**
	 * Math.random() * -5 + 5 lies in (0, 5], and rounding gives 0 to 5, matching welcomeImages;
	 * 4.6 gives 5, 0.3 gives 0.
	 */
	private static int randomImageIndex() {
		double random = Math.random() * -5 + 5;
		return (int) Math.round(random);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.welcome_activity);
		context = this;
		// appType is static and must be set here before initData reads it in loadWelcomeImage.
		HomeFragment.appType = getResources().getString(R.string.app_type);
	}

	@Override
	public void initData() {
		super.initData();

		userManager = new UserInfoStore();
		// loadUser must return a user, since its fields are read at once.
		currentUser = userManager.loadUser(this);
		DangjianMainActivity.sessionSecret = currentUser.getAuth();
		DangjianMainActivity.sessionToken = currentUser.getMobile();
		loadWelcomeImage();
		new Thread(new WelcomeLoginTask(this)).start();

	}
}
