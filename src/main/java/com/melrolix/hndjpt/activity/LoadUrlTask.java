/*
 * Runnable that loads the activity's pageUrl into its WebView, skipping the call when the URL is
 * empty.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.utils.StringUtils;

final class LoadUrlTask implements Runnable {
	final DangjianWebViewActivity webActivity;

	LoadUrlTask(DangjianWebViewActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public final void run() {
		if (StringUtils.isNotEmpty(webActivity.pageUrl)) {
			webActivity.webView.loadUrl(webActivity.pageUrl);
		}
	}
}
