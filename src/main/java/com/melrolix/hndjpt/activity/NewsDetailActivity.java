/*
 * Shows one news item with its title, publish time, source and HTML body in a WebView. initView
 * builds an HTML header that loads local jQuery, a script and a stylesheet, and it turns on
 * JavaScript. initData takes the news entity from the intent and clears MainFindFragment's
 * subscribeChanged flag. When originUrl is a non-empty relative path, it fetches the full item
 * from the server and NewsDetailCallback renders it. Otherwise it renders the passed entity at
 * once. showNews prepends headerHtml to the content, so the header has to be built before any news
 * is shown.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.NewsEntity;
import com.melrolix.hndjpt.entity.resp.NewsDetailResponse;
import com.melrolix.hndjpt.fragment.MainFindFragment;
import com.melrolix.hndjpt.graphics.IconFont;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.Date;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    //按钮：返回
    @ViewInject(id = R.id.btnBack, click = "onClick")
    TextView backButton;

    @ViewInject(id = R.id.news_common_detail_title)
    TextView titleText;

    @ViewInject(id = R.id.news_common_detail_date)
    TextView dateText;

    @ViewInject(id = R.id.news_common_detail_source)
    TextView sourceText;

    @ViewInject(id = R.id.news_common_detail_content)
    WebView contentWebView;

    IconFont iconFont;
    String headerHtml; //需要插入的初始化内容
    
    /**
     * Its form decides whether the detail is fetched or the intent's entity is shown directly.
     */
    String originUrl;

    NewsDetailCallback callback = new NewsDetailCallback();

    /**
     * A null response or null body is dropped silently and errors are ignored, so the screen keeps
     * its empty fields.
     */
    final class NewsDetailCallback extends MessageReceiver {

        @Override
        public final void onSuccess(int statusCode, boolean tip, Serializable data) throws NullPointerException {
        	NewsDetailResponse newsDetailResponse = (NewsDetailResponse) data;
            if (newsDetailResponse == null || newsDetailResponse.getRespBody() == null) {
                return;
            }
            NewsEntity entity = newsDetailResponse.getRespBody();
            showNews(entity);
        }

        @Override
        public final void processError(Exception e) {
        }
        
    }

    /**
     * A null entity leaves the views untouched.
     */
    private void showNews(NewsEntity entity) {
    	if (entity != null) {
    		titleText.setText(entity.getTitle());
    		// publishDate holds epoch milliseconds as text; Long.parseLong throws
    		// NumberFormatException for non-numeric text such as an empty string.
    		dateText.setText(DateUtils.formatDate(new Date(Long.parseLong(entity.getPublishDate())),
    				"yyyy-MM-dd HH:mm"));
    		sourceText.setText(entity.getOrigin());
    		contentWebView.loadDataWithBaseURL(null,
            		headerHtml + entity.getContent(),
            		"text/html",
            		"UTF-8",
            		"");
		}
	}

	@Override
    public void initContentView() {
        setContentView(R.layout.news_detail_view);
    }

    @Override
    public void initData() {
        super.initData();
        // Clears a static flag shared with MainFindFragment each time a detail opens.
        MainFindFragment.subscribeChanged = false;
        
        NewsEntity entity = (NewsEntity) this.getIntent().getSerializableExtra("key_news_entity");
        originUrl = entity.getOriginUrl();

        // The client is set before any content loads, so it handles the very first page.
        contentWebView.setWebViewClient(new NewsDetailWebViewClient(this));
        if (StringUtils.isNotEmpty(originUrl) && !originUrl.startsWith("http://")) {
            ServerBeansGetterTask<NewsDetailResponse> getter = new ServerBeansGetterTask<NewsDetailResponse>(
                    NewsDetailResponse.class, 0, callback);

            getter.execute(HttpUtils.createGetRequest("http://203.0.113.10:8080/sms" + originUrl));
        } else {
        	showNews( entity);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initView() {
        super.initView();
        headerHtml = "<script type='text/javascript' src='file:///android_asset/detail/jquery-1.6.1.min.js'></script>" +
                "<script type='text/javascript' src='file:///android_asset/detail/detail.js'></script>" +
                "<link href='file:///android_asset/detail/detail.css' rel='stylesheet' type='text/css'/>";
        WebSettings settings = contentWebView.getSettings();
        // JavaScript is needed so the detail.js included in headerHtml runs on the loaded content.
        settings.setJavaScriptEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v == iconFont || v == backButton) {
            finish();
        }
    }
}
