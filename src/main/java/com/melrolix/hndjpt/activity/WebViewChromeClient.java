/*
 * Chrome client held by the web view activity; its title callback only defers to the default, so
 * received titles change nothing here.
 */
package com.melrolix.hndjpt.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {
	final WebViewActivity activity;
	
	WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;	
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
