/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true tells the WebView the load is already handled.
 */
package com.melrolix.hndjpt.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SnsWebViewClient extends WebViewClient {

	final SNSActivity activity;

    SnsWebViewClient(final SNSActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		view.loadUrl(url);
		return true;
	}
}
