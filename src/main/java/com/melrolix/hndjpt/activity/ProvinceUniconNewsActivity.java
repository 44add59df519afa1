/*
 * Shows one of three paged news feeds in a pull-to-refresh list. The "type" extra of the launching
 * intent picks the feed, which fixes both the request URL and the title. The adapter is built on
 * newsList. NewsListCallback takes each returned page: a pull from the top replaces the rows, and
 * a pull from the bottom appends them. Tapping a row opens NewsDetailActivity for that entry. The
 * callback lowers pageIndex by one when a page comes back without data and resets it to 1 on an
 * error.
 */
package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.NewsListAdapter2;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.entity.NewsEntity;
import com.melrolix.hndjpt.entity.resp.NewsEntityResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProvinceUniconNewsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(id = R.id.listView)
    PullToRefreshListView listView;

    @ViewInject(id = R.id.emptyView)
    TextView emptyView;
    TextView backButton;

    @ViewInject(id = R.id.titleTv)
    TextView titleView;

    @ViewInject(id = R.id.backBtnText, click = "onClick")
    TextView backButtonText;

    NewsListAdapter2 newsAdapter;
    Context context;

    List<NewsEntity> newsList = new ArrayList<NewsEntity>();
    /**
     * Feed selector read from the "type" extra; only "1", "2" and "3" map to a feed.
     */
    String newsType = "1";
    /**
     * 要加载的新闻列表的URL
     */
    String requestUrl = "";
    NewsListCallback callback = new NewsListCallback();

    /**
     * Current page number, starting at 1.
     */
    int pageIndex = 1;

    @Override
    public void initContentView() {
        setContentView(R.layout.unicon_news_list_view);
        this.context = this;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires the launching intent to carry extras; with an unknown type the URL stays empty
        // and the title keeps its layout text.
        newsType = bundle.getString("type");
        if ("1".equals(newsType)) {
            // Each feed URL has a %1$s format slot in its pageIndex parameter and asks for 10
            // items per page.
            requestUrl = "http://203.0.113.10:8080/sms/rest/news/unicom/dangjianyaowen/list?pageIndex=%1$s&pageSize=10";
            titleView.setText("省内要闻");
        } else if ("2".equals(newsType)) {
            requestUrl = "http://203.0.113.10:8080/sms/rest/news/unicom/liantongdangjian/list?pageIndex=%1$s&pageSize=10";
            titleView.setText("联通党建");
        } else if ("3".equals(newsType)) {
            requestUrl = "http://203.0.113.10:8080/sms/rest/news/unicom/dangjianlilun/list?pageIndex=%1$s&pageSize=10";
            titleView.setText("党建理论");
        }
        newsAdapter = new NewsListAdapter2(context, newsList);
        listView.setAdapter(newsAdapter);
        // Both initData and initListener set a refresh mode, so whichever of the two runs later
        // decides whether pulling from the bottom is allowed.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new NewsRefreshListener(ProvinceUniconNewsActivity.this));
        // Starts the first load by putting the list into its refreshing state.
        listView.setRefreshing();
    }

    @Override
    public void initListener() {
        super.initListener();
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnItemClickListener(this);
        backButton = (TextView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton || v == backButtonText) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsEntity newsEntity = (NewsEntity) parent.getItemAtPosition(position);
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // The detail screen receives the entity with its origin URL cleared.
        newsEntity.setOriginUrl("");
        intent.putExtra("key_news_entity", newsEntity);
        startActivity(intent);
    }


    final class NewsListCallback extends MessageReceiver {

        @Override
        public final void onSuccess(final int mode, boolean isCacheMsg,
                                    Serializable o) throws NullPointerException {
            NewsEntityResponse newsResponse = (NewsEntityResponse) o;
            listView.onRefreshComplete();
            if (null == newsResponse) {
                // With no response the page number drops by one, for example from 3 to 2, and the
                // empty view is attached to the list.
                pageIndex--;
                listView.setEmptyView(emptyView);
                return;
            } else {
                if (newsResponse.getRespList() == null) {
                    pageIndex--;
                    listView.setEmptyView(emptyView);
                } else {
                    // mode holds the ordinal of the pull direction, so it is compared with Mode
                    // ordinals; any other value leaves the rows unchanged.
                    if (PullToRefreshBase.Mode.PULL_FROM_START.ordinal() == mode) {
                        newsAdapter.updateData(newsResponse.getRespList());
                    } else if (PullToRefreshBase.Mode.PULL_FROM_END.ordinal() == mode) {
                        // Appending adds the new page to the adapter's current list, so 10 rows
                        // plus a 10-item page give 20 rows.
                        newsList = newsAdapter.getData();
                        newsList.addAll(newsResponse.getRespList());
                        newsAdapter.updateData(newsList);
                    }
                }
            }
        }

        @Override
        public final void processError(Exception e) {
            if (listView != null) {
                listView.onRefreshComplete();
            }
            // After a failure, paging starts again from the first page.
            pageIndex = 1;
        }
    }
}
