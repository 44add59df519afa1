/*
 * Hosts a web page in a WebView whose address is the sns_url string resource filled in with the
 * signed-in member's mobile number. Three toolbar items step back, step forward or reload the
 * page, each with a one-second animation. The device back key walks back through the page history
 * before it closes the screen.
 */
package com.melrolix.hndjpt.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.ld.tool.viewinject.ViewInject;
import com.nineoldandroids.animation.ObjectAnimator;

public class SNSActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.webView)
   WebView webView;

    @ViewInject(id = R.id.btnBack)
    TextView backButton;

    @ViewInject(id = R.id.title)
    TextView titleView;

    @ViewInject(id = R.id.item1)
    TextView item1View;

    @ViewInject(id = R.id.item2)
    TextView item2View;

    @ViewInject(id = R.id.item3)
    TextView item3View;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_sns);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initData() {

        // Enables scripts, the application cache, databases, geolocation and DOM storage for the
        // page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);


        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
      	webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new SnsWebViewClient(this));
        // Requires a member on BaseApplication; the mobile number fills the resource's format
        // argument.
        String url = getString(R.string.sns_url,
                BaseApplication.instance.getMember().getMobile());
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {
        super.initListener();
        titleView.setText("农事资讯");
        backButton.setOnClickListener(this);
        item1View.setOnClickListener(this);
        item2View.setOnClickListener(this);
        item3View.setOnClickListener(this);

    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == item1View) {
            // Shakes the item 20 px to the left three times while it blinks three times over one
            // second, then steps back in the page history.
            float toX = -20.0f;
            ObjectAnimator
                    .ofFloat(item1View, "translationX", 0.0f, toX, 0.0f, toX, 0.0f,
                            toX, 0.0f).setDuration(1000).start();
            ObjectAnimator.ofFloat(item1View, "alpha", 1.0f, 0.0f, 1.0f, 0.0f,
                            1.0f, 0.0f, 1.0f).setDuration(1000)
                    .start();
            webView.goBack();
        } else if (v == item2View) {
            // The same shake to the right, then a step forward in the history.
            float toX = 20.0f;
            ObjectAnimator
                    .ofFloat(item2View, "translationX", 0.0f, toX, 0.0f, toX, 0.0f,
                            toX, 0.0f).setDuration(1000).start();
            ObjectAnimator.ofFloat(item2View, "alpha", 1.0f, 0.0f, 1.0f, 0.0f,
                            1.0f, 0.0f, 1.0f).setDuration(1000)
                    .start();
            webView.goForward();
        } else if (v == item3View) {
            float fromX = 0.0f;
            float toX = 360.0f;
            // Rotation runs through 0, 360 and 720 degrees in one second, two full turns, while
            // the page reloads.
            ObjectAnimator.ofFloat(item3View, "rotation", fromX, toX, toX * 2)
                    .setDuration(1000).start();
            webView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches, so the default back handling never runs for
        // it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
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
