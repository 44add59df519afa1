package com.melrolix.hndjpt.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.jsinterface.DangJianInterface;
import com.ld.tool.viewinject.ViewInject;

/**
 * 生活服务: the life-service web page (lifeserviceHtml/lifeservice.html).
 */
public class LifeServiceActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.webView)
	WebView webView;

	@ViewInject(id = R.id.btnBack, click = "onClick")
	TextView backButton;

	@ViewInject(id = R.id.title)
	TextView titleView;

	@ViewInject(id = R.id.item1, click = "onClick")
	TextView goBackButton;

	@ViewInject(id = R.id.item2, click = "onClick")
	TextView goForwardButton;

	@ViewInject(id = R.id.item3, click = "onClick")
	TextView reloadButton;

	@Override
	public void initContentView() {
		setContentView(R.layout.web_view);
	}

	@Override
	public void initData() {
		super.initData();
		titleView.setText("生活服务");

		webView.getSettings().setJavaScriptEnabled(true);
		// Pages loaded in this WebView reach DangJianInterface as "dj".
		webView.addJavascriptInterface(new DangJianInterface(this), "dj");
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new LifeServiceWebViewClient(this));

		// Loaded through a posted task, after the settings and clients above are in place.
		baseHandler.post(new LifeServiceLoadUrlTask(this));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == goBackButton) {
			webView.goBack();
		} else if (v == goForwardButton) {
			webView.goForward();
		} else if (v == reloadButton) {
			// Reload is posted too, so it runs on the handler's thread like the first load.
			baseHandler.post(new ReloadWebViewTask(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web history first. It finishes only at the first page and always
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
