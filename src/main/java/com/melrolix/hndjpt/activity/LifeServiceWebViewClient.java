/*
 * WebViewClient for the life-service page. It leaves resource loading to the default and logs each
 * finished page URL at error level under tag "xx".
 */
package com.melrolix.hndjpt.activity;

import android.util.Log;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LifeServiceWebViewClient extends WebViewClient {
	final LifeServiceActivity activity;

	LifeServiceWebViewClient(LifeServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	/**
	 * Logging replaces the default onPageFinished; super is not called.
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.e("xx", url);
	}
}
