/*
 * Shows a URL in a WebView with JavaScript, DOM storage, database, app cache and geolocation
 * enabled, taking the "url" and "title" extras. WebViewUrlClient and WebViewChromeClient handle
 * page events. The back, forward and reload buttons each play a one-second animation while they
 * navigate. The hardware back key steps through page history before it closes the screen.
 */
package com.melrolix.hndjpt.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.ld.tool.viewinject.ViewInject;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 加载webview页面
 * 
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
  @ViewInject(id = R.id.webView)
  WebView webView;
  @ViewInject(id = R.id.btnBack)
  TextView backButton;
  @ViewInject(id = R.id.title)
  TextView titleView;
  @ViewInject(id = R.id.item1)
  TextView goBackButton;
  @ViewInject(id = R.id.item2)
  TextView goForwardButton;
  @ViewInject(id = R.id.item3)
  TextView reloadButton;
  
  @Override
  public void initContentView() {
    setContentView(R.layout.web_view);
  }

  @Override
  public void initData() {
    // Both values are read through getExtras(), so the intent must carry an extras bundle.
    String url = getIntent().getExtras().getString("url");
    String title = getIntent().getExtras().getString("title");
    titleView.setText(title);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // 设置缓存模式
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); 
    // 开启 DOM storage API 功能
    webSettings.setDomStorageEnabled(true);
    // 开启 database storage API 功能
    webSettings.setDatabaseEnabled(true); 
    // 开启 Application Caches 功能
    webSettings.setAppCacheEnabled(true);
    webSettings.setGeolocationEnabled(true);
    webView.setWebViewClient(new WebViewUrlClient(this));
    WebViewChromeClient chromeClient = new WebViewChromeClient(this);
    webView.setWebChromeClient(chromeClient);
    webView.loadUrl(url);
  }

  @Override
  public void initListener() {
    super.initListener();
    backButton.setOnClickListener(this);
    goBackButton.setOnClickListener(this);
    goForwardButton.setOnClickListener(this);
    reloadButton.setOnClickListener(this);
  }

  @Override
  public void initView() {
    super.initView();


  }

  @Override
  public void onClick(View v) {
    if (v == backButton) {
      finish();
    } else if (v == goBackButton) {
      // The translationX keyframes shake the button left three times within 1000 ms while the
      // alpha keyframes blink it three times. The animations and goBack start together, so
      // navigation does not wait for them.
      ObjectAnimator.ofFloat(goBackButton, "translationX", 0, -20, 0, -20, 0, -20, 0)
      .setDuration(1000)
      .start();
      ObjectAnimator.ofFloat(goBackButton, "alpha", 1, 0, 1, 0, 1, 0, 1)
      .setDuration(1000)
      .start();
      webView.goBack();
    } else if (v == goForwardButton) {
      ObjectAnimator.ofFloat(goForwardButton, "translationX", 0, 20, 0, 20, 0, 20, 0)
      .setDuration(1000)
      .start();
      ObjectAnimator.ofFloat(goForwardButton, "alpha", 1, 0, 1, 0, 1, 0, 1)
      .setDuration(1000)
      .start();
      webView.goForward();
    } else if(v==reloadButton){
      // Spins the button two full turns, from 0 to 720 degrees, over one second while the page
      // reloads.
      ObjectAnimator.ofFloat(reloadButton, "rotation", 0, 360, 360*2).setDuration(1000).start();
      webView.reload();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back key: go back in the page history, or close the page when there is none
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        finish();
      }
      // Returning true consumes back, so the default handling does not also close the screen.
      return true;
    }
    // Any other key goes to the default system handling
    return super.onKeyDown(keyCode, event);
  }
}
