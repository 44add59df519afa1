/*
 * WebView client for the news detail page. It logs each loaded resource and each requested URL
 * under the tag "xxxx". It keeps the page in place by claiming every link navigation without
 * loading it. The page start and finish callbacks only delegate to the base class.
 */
package com.melrolix.hndjpt.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NewsDetailWebViewClient extends WebViewClient {

	final NewsDetailActivity activity;

	NewsDetailWebViewClient(NewsDetailActivity newsDetailActivity) {
		this.activity = newsDetailActivity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		Log.e("xxxx", "资源------" + url);
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * This overload of shouldInterceptRequest exists only from API 11, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		Log.e("xxxx", "----------------" + url);
		// Returning the base result (null by default) lets the WebView fetch the resource itself.
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.e("xxxx", "******" + url);
		// Returning true tells the WebView the app handled the URL, and since nothing here loads
		// it, tapped links go nowhere.
		return true;
	}
}
