/*
 * Keeps navigation inside the same WebView and runs the activity's injectScript in each page as a
 * javascript: URL once the page finishes loading.
 */
package com.melrolix.hndjpt.activity;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DangjianWebViewClient extends WebViewClient {
	final DangjianWebViewActivity webActivity;

	DangjianWebViewClient(DangjianWebViewActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		String script = "javascript:" + webActivity.injectScript;
		view.loadUrl(script);
		super.onPageFinished(view, url);
	}

	/**
	 * Left empty, so an auth request is neither proceeded nor cancelled here.
	 */
	@Override
	public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
			String host, String realm) {
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps each navigation in this WebView.
		view.loadUrl(url);
		return true;
	}
}
