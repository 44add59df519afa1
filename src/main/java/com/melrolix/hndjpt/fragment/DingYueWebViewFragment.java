/*
 * Hosts a WebView for a subscription channel page and, as pages load, injects a script tag that
 * fetches a remote script and calls its dingyue_init function once loaded. The page at url is
 * loaded each time the fragment becomes visible, with a proxy set through ProxySetter; the proxy
 * is cleared when the fragment is hidden or destroyed. FindFragment drives back, forword and
 * refresh from its toolbar buttons.
 */
package com.melrolix.hndjpt.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.ProxySetter;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.ld.tool.viewinject.ViewInject;

public class DingYueWebViewFragment extends BaseFragment {
	@ViewInject(id = R.id.webView)
	WebView webView;
	LoadingDialogView dialogView;
	ProgressBar myProgressBar;
	@Override
	protected View createContentView(ViewGroup container) {
		return inflater.inflate(R.layout.fragment_dingyue_webview, null);
	}

	@Override
	public void loadData() {
		super.loadData();
		dialogView = new LoadingDialogView(context, "正在加载...", false);
		myProgressBar=(ProgressBar)rootView.findViewById(R.id.myProgressBar);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// The script URL carries a random query value so each injection requests a fresh copy
		// rather than a cached one.
		js = "var newscript = document.createElement(\"script\");";
		js += "newscript.src=\"http://203.0.113.10:8081/dingyue_json/dingyue.js?num=" + Math.random() + "\";";
		js += "newscript.onload=function(){dingyue_init();};";
		js += "document.body.appendChild(newscript);";
		// The script is injected on every progress callback and again in onPageFinished, so it can
		// run several times for one page load.
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				view.loadUrl("javascript:" + js);
				// At 89 percent or more the bar hides; below that it is made visible again and set
				// to the current value, so each new navigation brings it back.
				if (newProgress >= 89) {// 如果网页进度达到89，则隐藏进度条
					myProgressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == myProgressBar.getVisibility()) {
						myProgressBar.setVisibility(View.VISIBLE);
					}
					myProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading every link in the same WebView keeps navigation inside the fragment,
				// which gives back and forword a history to move through.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				view.loadUrl("javascript:" + js);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			}

			@Override
			public void onLoadResource(WebView view, String url) {
			}
		});
	}

	String js = "";
	@Override
	public void onDestroy() {
		super.onDestroy();
		ProxySetter.clearProxy();
	}

	boolean isVisibleToUser=false;
	/**
	 * Visibility switches the proxy on or off; the webView check matters because the pager can
	 * call this before views are injected.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser=isVisibleToUser;
        if(isVisibleToUser){
        	ProxySetter.setProxy(webView, "203.0.113.10", "android.app.Application");
    		if (webView != null) {
    			webView.loadUrl(url);
    		}
        }else{
        	ProxySetter.clearProxy();
        }
	}

	public void back() {
		if (webView != null) {
			boolean canGoBack = webView.canGoBack();
			if (canGoBack) {
				webView.goBack();
			}
		}
	}

	public void forword() {
		if (webView != null) {
			boolean canGoForword = webView.canGoForward();
			if (canGoForword) {
				webView.goForward();
			}
		}
	}

	public void refresh() {
		webView.reload();
	}

}
