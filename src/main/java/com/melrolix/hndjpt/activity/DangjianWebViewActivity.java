package com.melrolix.hndjpt.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.ProxySetter;
import com.melrolix.hndjpt.jsinterface.DangJianInterface;
import com.melrolix.hndjpt.utils.MobileRecordSender;
import com.melrolix.hndjpt.utils.StringUtils;
import com.ld.tool.viewinject.ViewInject;
import com.nineoldandroids.animation.ObjectAnimator;

public class DangjianWebViewActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.webView)
	WebView webView;

	@ViewInject(id = R.id.btnBack)
	TextView backButton;

	@ViewInject(id = R.id.title)
	TextView titleView;

	TextView menuItem1, menuItem2, menuItem3;
	String pageTitle;
	String pageUrl;
	String modelId;

	boolean useProxy;

	@Override
	public void initContentView() {
		setContentView(R.layout.dangjian_webview_activity);
	}
	
	String injectScript="";
	
	@Override
	public void initData() {
		super.initData();
		pageTitle = getIntent().getStringExtra("title");
		pageUrl = getIntent().getStringExtra("url");
		modelId = getIntent().getStringExtra("modelId");
		useProxy = getIntent().getBooleanExtra("startProxy", false);
		
		if(StringUtils.isNotEmpty(modelId)){
			MobileRecordSender.sendRecord(modelId, pageTitle);
		}
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new DangJianInterface(this), "dj");
		
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		
		webView.getSettings().setDomStorageEnabled(true);
		
		webView.setWebChromeClient(new WebChromeClient());
		
		// Script that loads the proxy helper and calls dangjian_init() once it is loaded
		injectScript="var newscript = document.createElement(\"script\");";
		injectScript+="newscript.src=\"http://203.0.113.10:8081/dangjian_proxy_js/proxy.js?num="+Math.random()+"\";";
		injectScript+="newscript.onload=function(){dangjian_init();};";
		injectScript+="document.body.appendChild(newscript);";
		
		
		webView.setWebChromeClient(new ProgressChromeClient(this));

		webView.setWebViewClient(new DangjianWebViewClient(this));
		titleView.setText(pageTitle);
		
		}

	@Override
	public void initListener() {
		super.initListener();
		backButton.setOnClickListener(this);
		menuItem1.setOnClickListener(this);
		menuItem2.setOnClickListener(this);
		menuItem3.setOnClickListener(this);
	}

	@Override
	public void initView() {
		super.initView();
		menuItem1 = (TextView) findViewById(R.id.item1);
		menuItem2 = (TextView) findViewById(R.id.item2);
		menuItem3 = (TextView) findViewById(R.id.item3);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			this.finish();
		} else if (v == menuItem1) {
			ObjectAnimator a1 = ObjectAnimator.ofFloat(menuItem1, "translationX", 0, -20, 0, -20, 0, -20, 0).setDuration(1000);
			a1.start();
			ObjectAnimator a2 = ObjectAnimator.ofFloat(menuItem1, "alpha", 1f, 0f, 1f, 0f, 1f, 0f, 1f).setDuration(1000);
			a2.start();
			webView.goBack();
		} else if (v == menuItem2) {

			ObjectAnimator a1 = ObjectAnimator.ofFloat(menuItem2, "translationX", 0, 20, 0, 20, 0, 20, 0).setDuration(1000);
			a1.start();
			ObjectAnimator a2 = ObjectAnimator.ofFloat(menuItem2, "alpha", 1f, 0f, 1f, 0f, 1f, 0f, 1f).setDuration(1000);
			a2.start();
			webView.goForward();
		} else if (v == menuItem3) {
			ObjectAnimator.ofFloat(menuItem3, "rotation", 0, 360, 720).setDuration(1000).start();
			
			if(useProxy==true){
				ProxySetter.setProxy(webView, "203.0.113.10", "android.app.Application");
			}
			baseHandler.postDelayed(new ReloadTask(this),500);
			
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		ProxySetter.clearProxy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
			} else{
				ProxySetter.clearProxy();
				baseHandler.postDelayed(new FinishTask(this),500);
			}
			return true;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(useProxy==true){
			ProxySetter.setProxy(webView, "203.0.113.10", "android.app.Application");
		}
		baseHandler.postDelayed(new LoadUrlTask(this),500);
	}

}
