package com.melrolix.hndjpt.fragment;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DingyueWebViewClient extends WebViewClient {
	final DingyueWebFragment fragment;

	DingyueWebViewClient(DingyueWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		
	}
	
	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loadUrl keeps clicked links inside this WebView.
		view.loadUrl(url); // 点击事件
        return true;
    }

    public final void onPageFinished(WebView view, String urlView) {
    	// Injects the script again after every finished page, including pages reached by back,
    	// forward and reload.
    	view.loadUrl("javascript:" + fragment.script);
    }
    
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    	
    }

    public final void onLoadResource(WebView view, String s) {
    	
    }
}
