/*
 * Shows a pull-to-refresh list of news items, refreshed each time the screen resumes, and opens an
 * item's detail view on tap. Refresh results come back through MessageCustomizeResponseHandler,
 * which either fills the adapter or shows the empty view.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.NewsListAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.entity.NewsEntity;
import com.melrolix.hndjpt.entity.resp.NewsEntityResponse;
import com.melrolix.hndjpt.graphics.IconFont;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageCustomizeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.backBtn, click = "onClick")
	IconFont backIcon;

	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backText;

	@ViewInject(id = R.id.titleTv)
	TextView titleText;
	@ViewInject(id = R.id.modleCustomize, click = "onClick")
	TextView customizeButton;

	@ViewInject(id = R.id.listView)
	PullToRefreshListView listView;
	@ViewInject(id = R.id.emptyView)
	TextView emptyText;

	NewsListAdapter adapter;
	String url;
	/**
	 * The adapter is built on this list in initData.
	 */
	List<NewsEntity> news = new ArrayList<NewsEntity>();
	Handler handler = new CustomizeHandler(this);;
	MessageCustomizeResponseHandler responseHandler = new MessageCustomizeResponseHandler();;

	@Override
	public void initContentView() {
		setContentView(R.layout.news_modle_news_list_fragment);
	}

	@Override
	public void initData() {
		super.initData();
		titleText.setText("信息定制");

		adapter = new NewsListAdapter(this, news);
		this.listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CustomizeRefreshListener(this));
	}

	@Override
	public void initListener() {
		super.initListener();
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Receives refresh results. Every outcome first stops the pull-to-refresh indicator so the
	 * list does not stay in its loading state.
	 */
	final class MessageCustomizeResponseHandler extends MessageReceiver {

		@Override
		public final void onSuccess(int loadIndex, boolean hasMoreData,
				Serializable responseEntity) throws NullPointerException {
			NewsEntityResponse response = (NewsEntityResponse) responseEntity;
			listView.onRefreshComplete();

			// A null response or a null list shows the empty view and leaves the adapter's current
			// data as it is.
			if (response == null) {
				listView.setEmptyView(emptyText);
				return;
			}
			if (response.getRespList() == null) {
				listView.setEmptyView(emptyText);
				return;
			}

			adapter.updateData(response.getRespList());
		}

		@Override
		public final void processError(Exception exception) {
			// Guarded because the list may not be bound when an error arrives.
			if (listView != null)
				listView.onRefreshComplete();
		}

	}

	@Override
	public void onClick(View view) {
		if (view == backIcon || view == backText) {
			this.finish();
		} else if (view == this.customizeButton) {
			// Opens the configuration screen; coming back resumes this activity, and onResume
			// reloads the list.
			startActivity(new Intent(this, NewsModleConfigActivity.class));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This local name hides the news field; it refers only to the tapped row's entity, which
		// goes to NewsDetailActivity under the key "key_news_entity".
		NewsEntity news = (NewsEntity) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("key_news_entity", news);
		this.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starting the refresh programmatically triggers the refresh listener set in initData, so
		// the list reloads on every return to this screen.
		listView.setRefreshing();
	}
}
