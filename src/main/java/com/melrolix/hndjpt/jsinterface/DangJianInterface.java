/*
 * Methods exposed to page JavaScript through a WebView bridge: two return values from
 * BaseApplication's version getters, and three overloads open DangjianWebViewActivity, each
 * shorter overload filling defaults and delegating to the four-argument one.
 */
package com.melrolix.hndjpt.jsinterface;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.activity.DangjianWebViewActivity;

import java.io.Serializable;

public class DangJianInterface implements Serializable {
    Context context;

    public DangJianInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getCurrentVersionCode() {
        return BaseApplication.instance.getVersionName();
    }

    @JavascriptInterface
    public int getCurrentVersionName() {
        return BaseApplication.instance.getVersionCode();
    }

    @JavascriptInterface
    public void startNewActivity(String title, String url) {
        // Defaults: proxy enabled and no model id.
        startNewActivity(title, url, "true", null);
    }

    @JavascriptInterface
    public void startNewActivity(String title, String url, String startProxy) {
        startNewActivity(title, url, startProxy, null);
    }

    @JavascriptInterface
    public void startNewActivity(String title, String url, String startProxy,
            String modelId) {
        // Title, url, proxy flag and model id reach the new activity as intent extras under those
        // keys.
        Intent intent = new Intent(context, DangjianWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // parseBoolean gives true only for "true" in any letter case; null or anything else gives
        // false.
        intent.putExtra("startProxy", Boolean.parseBoolean(startProxy));
        intent.putExtra("modelId", modelId);
        context.startActivity(intent);
    }
}
