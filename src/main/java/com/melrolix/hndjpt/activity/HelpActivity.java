/*
 * Shows the help page in a WebView, with JavaScript, caching, database, DOM storage and
 * geolocation turned on. When the intent carries a non-empty "mark" extra, it is appended to the
 * URL as a fragment so the page opens at that anchor.
 */
package com.melrolix.hndjpt.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.utils.StringUtils;
import com.ld.tool.viewinject.ViewInject;

public class HelpActivity extends BaseActivity {
	@ViewInject(id = R.id.webView)
	WebView webView;

	String helpUrl = "http://203.0.113.10:8080/appHelp.shtml";
 
	@Override
	public void initContentView() {
		setContentView(R.layout.fragment_dingyue_webview);

	}

	@Override
	public void initData() {

		super.initData();
		String mark = getIntent().getStringExtra("mark");
		if (StringUtils.isNotEmpty(mark)) {
			// Example: mark "login" makes the URL end in "#login". No extra, or an empty one,
			// loads the page top.
			helpUrl += "#" + mark;
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);

		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());
		// Page loading and navigation events go to HelpWebViewClient. WebChromeClient handles
		// browser UI callbacks such as JavaScript dialogs.
		webView.setWebViewClient(new HelpWebViewClient(this));

		webView.loadUrl(helpUrl);

	}

}
