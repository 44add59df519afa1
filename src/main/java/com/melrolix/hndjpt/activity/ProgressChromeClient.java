/*
 * Runs the activity's injectScript as a javascript: URL on every progress update, so during one
 * load it can run many times, not just once.
 */
package com.melrolix.hndjpt.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
	final DangjianWebViewActivity webActivity;

	ProgressChromeClient(DangjianWebViewActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		String script = "javascript:" + webActivity.injectScript;
		view.loadUrl(script);
	}
}
