/*
 * Loads the life-service page into the activity's WebView, appending the app's version code from
 * BaseApplication as the versionCode query parameter.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.BaseApplication;

final class LifeServiceLoadUrlTask implements Runnable {
	final LifeServiceActivity activity;

	LifeServiceLoadUrlTask(LifeServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.webView.loadUrl("http://203.0.113.10:8081/lifeserviceHtml/lifeservice.html?versionCode=" + BaseApplication.instance.getVersionCode());
	}
}
