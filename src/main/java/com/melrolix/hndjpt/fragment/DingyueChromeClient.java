package com.melrolix.hndjpt.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DingyueChromeClient extends WebChromeClient {
	final DingyueWebFragment fragment;

	DingyueChromeClient(DingyueWebFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onProgressChanged(WebView view, int newProgress) {
		// Runs on every progress update, not only at the end. Each run appends another script
		// element to the page.
		view.loadUrl("javascript:" + fragment.script);
        // From 89 percent the bar is hidden. Below that it is shown again if hidden and set to the
        // current value.
        if (newProgress >= 89) {
        	fragment.progressBar.setVisibility(View.INVISIBLE);
        } else {
        	if (View.INVISIBLE == fragment.progressBar.getVisibility()) {
        		fragment.progressBar.setVisibility(View.VISIBLE);
			}
        	fragment.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
