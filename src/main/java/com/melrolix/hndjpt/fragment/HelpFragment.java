/*
 * Shows a help page in a WebView inside a lazily loading fragment. createView inflates the layout,
 * and tryLoadData clears the proxy before the base class proceeds. loadData picks the page address
 * from HomeFragment.appType and loads it with JavaScript and web storage turned on.
 */
package com.melrolix.hndjpt.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.BaseLazyFragment;
import com.melrolix.hndjpt.common.ProxySetter;
import com.ld.tool.viewinject.ViewInject;

public final class HelpFragment extends BaseLazyFragment {

    @ViewInject(id = R.id.help_webView)
    WebView helpWebView;

    /**
     * Keeps its empty starting value unless appType is A or B.
     */
    String url="";

    @Override
    protected View createView(ViewGroup container) {
        // Inflated without a parent, so container goes unused and the root's layout attributes are
        // not resolved against it.
        return inflater.inflate(R.layout.fragment_help, null);
    }

    @Override
    protected void tryLoadData(){
        // Clearing happens first, before the base class's own tryLoadData runs.
        ProxySetter.clearProxy();
        super.tryLoadData();
    }

    @Override
    public void loadData() {
        // An empty shared appType is filled from the app_type string resource and written back
        // into HomeFragment, so later readers see the same value.
        if("".equals(HomeFragment.appType)){
            HomeFragment.appType=this.getActivity().getResources().getString(R.string.app_type);
        }
        if("A".equals(HomeFragment.appType)){
            url="http://203.0.113.10:8080/appHelp.shtml";
        }else if("B".equals(HomeFragment.appType)){
            url="http://203.0.113.10:8080/appHelp_unicom.shtml";
        }

        // These settings are applied on each call, before loadUrl, so the page gets script, cache,
        // database, geolocation and DOM storage support from its first load.
        helpWebView.getSettings().setJavaScriptEnabled(true);
        helpWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //设置 缓存模式
        // 开启 Application Caches 功能
        helpWebView.getSettings().setAppCacheEnabled(true);
        //开启 database storage API 功能
        helpWebView.getSettings().setDatabaseEnabled(true);
        //开启 HTML5 地理定位功能
        helpWebView.getSettings().setGeolocationEnabled(true);
        // 开启 DOM storage API 功能
        helpWebView.getSettings().setDomStorageEnabled(true);

        helpWebView.setWebChromeClient(new WebChromeClient());
        helpWebView.loadUrl(url);
    }
}
