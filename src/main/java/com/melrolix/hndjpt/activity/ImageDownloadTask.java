/*
 * Background job that downloads welcome images from the comma-separated "url" field of the given
 * JSON and then saves the tag as the image version. The list must hold at least four entries; the
 * first four are stored in the activity's image directory as 0.jpg to 3.jpg.
 */
package com.melrolix.hndjpt.activity;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.utils.FileUtils;
import com.melrolix.hndjpt.utils.StringUtils;

final class ImageDownloadTask implements Runnable {
	private final JSONObject params;
	private final String tag;
	final WelcomeActivity activity;

	ImageDownloadTask(WelcomeActivity welcomeActivity, JSONObject jsonObject,
			String string) {
		this.activity = welcomeActivity;
		this.params = jsonObject;
		this.tag = string;
	}

	@Override
	public final void run() {
		String urlString = params.getString("url");
		String[] urlStringArray  = StringUtils.normalize(urlString).split(",");
		for(int i = 0; i < 4; i++){
			FileUtils.downloadFile(urlStringArray[i], activity.imageDir, i + ".jpg");
			// The slot is overwritten with the local path, e.g. imageDir + "2.jpg" for i = 2, and
			// is only logged.
			urlStringArray[i] = activity.imageDir + i + ".jpg";
			Log.d("xx", urlStringArray[i]);
		}
		WelcomeActivity.saveImageVersion(activity, tag);
	}

}
