/*
 * Web view client that loads each requested link in the same view and returns true, so no outside
 * browser is started.
 */
package com.melrolix.hndjpt.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 连接内部跳转，避免外边浏览器被打开
 * 
 * 
 */
final class WebViewUrlClient extends WebViewClient {
	final WebViewActivity activity;
	
	WebViewUrlClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
