package com.melrolix.hndjpt.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.ProxySetter;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.ld.tool.viewinject.ViewInject;

public final class DingyueWebFragment extends BaseFragment {

	@ViewInject(id = R.id.webView) WebView webView;
	LoadingDialogView loadingDialog;
	ProgressBar progressBar;
	/**
	 * Filled in by loadData and injected by both the chrome client and the web view client.
	 */
	String script = "";
	boolean visible = false;

	@Override
	protected final View createContentView(ViewGroup parent) {
		return inflater.inflate(R.layout.fragment_dingyue_webview, null);
	}

	@Override
	public final void loadData() {
		super.loadData();
		loadingDialog = new LoadingDialogView(context, "正在加载...", false);
		progressBar = (ProgressBar) rootView.findViewById(R.id.myProgressBar);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		
		webView.setWebChromeClient(new WebChromeClient());
		
		// Builds JavaScript that appends a script tag and calls dingyue_init once it loads. The
		// Math.random value is fixed per loadData call, so the URL differs per fragment load
		// rather than per page.
		script = "var newscript = document.createElement(\"script\");";
		script += "newscript.src=\"http://203.0.113.10:8081/dingyue_json/dingyue.js?num=" + Math.random() + "\";";
		script += "newscript.onload=function(){dingyue_init();};";
		script += "document.body.appendChild(newscript);";
		// Replaces the plain WebChromeClient set above, since only the last client set is used.
		webView.setWebChromeClient(new DingyueChromeClient(this)); // 加载进度
		webView.setWebViewClient(new DingyueWebViewClient(this)); // 页面加载
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		ProxySetter.clearProxy();
	}
	
	
	@Override
	public final void onPause() {
		super.onPause();
		if (webView != null) {
			ProxySetter.clearProxy();
		}
	}
	
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visible = isVisibleToUser;
		// The proxy follows visibility: it is set when the page is shown and cleared when hidden,
		// paused or destroyed.
		if (isVisibleToUser) {
			// 加载网页
			ProxySetter.setProxy(webView, "203.0.113.10", "android.app.Application");
			// The hint can arrive before the views are injected, so webView may still be null
			// here.
			if (webView != null) {
				webView.loadUrl(url);
			}
		} else {
			// 切换时，清除代理
			if (webView != null) {
				ProxySetter.clearProxy();
			}
		}
	}
}
