/*
 * Pull-down-only news list. loadData binds an adapter, sets NewsListRefreshListener and posts
 * NewsListRefreshRunnable after 500 ms; NewsListCallback replaces the adapter's data with each
 * response or shows the empty view. A tap opens NewsDetailActivity with the entity. onResume puts
 * the list into its refreshing state again when MainFindFragment.subscribeChanged is set.
 */
package com.melrolix.hndjpt.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.NewsDetailActivity;
import com.melrolix.hndjpt.adapter.NewsListAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.entity.NewsEntity;
import com.melrolix.hndjpt.entity.resp.NewsEntityResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表Fragment
 */
public class NewsListFragment extends BaseFragment implements OnItemClickListener {

	@ViewInject(id = R.id.listView)
	PullToRefreshListView listView;
	@ViewInject(id = R.id.emptyView)
	TextView emptyView;

	NewsListAdapter adapter;
	List<NewsEntity> newsList = new ArrayList<NewsEntity>();

	/**
	 * Result handler for this list's requests; it never pages, only replaces or shows the empty
	 * view.
	 */
	NewsListCallback callback = new NewsListCallback();

	@Override
	protected View createContentView(ViewGroup root) {
		return inflater.inflate(R.layout.news_list_fragment, null);
	}

	@Override
	public void initViews() {
		super.initViews();
		// Only pull-down is allowed, so there is no paging and each response replaces the whole
		// list.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void loadData() {
		adapter = new NewsListAdapter(getActivity(), newsList);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new NewsListRefreshListener(this));

		// The first load is started by the posted runnable half a second later, not directly here.
		handler.postDelayed(new NewsListRefreshRunnable(this), 500);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NewsEntity newsEntity = (NewsEntity) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
		// url must have been set through setUrl before a tap, since equals is called on it; for
		// this URL the origin address is cleared on the entity before it is passed on.
		if (url.equals("http://203.0.113.10:8080/sms/rest/news/shoujibao/list")) {// 手机报清空原文地址
			newsEntity.setOriginUrl("");
		}
		intent.putExtra("key_news_entity", newsEntity);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// listView stays null until views are injected in onViewCreated, hence the check.
		if (MainFindFragment.subscribeChanged && listView != null) {
			listView.setRefreshing();
		}
	}

	final class NewsListCallback extends MessageReceiver {	
		@Override
		public void onSuccess(int actionId, boolean cache, Serializable serializable) throws NullPointerException {
			
			NewsEntityResponse response = (NewsEntityResponse) serializable;
			listView.onRefreshComplete();
			if (response == null) {
				listView.setEmptyView(emptyView);
			}else if (response.getRespList() == null) {
				listView.setEmptyView(emptyView);
			} else {
				adapter.updateData(response.getRespList());
			}
		}
		@Override
		public void processError(Exception exception) {
			// A failure only ends the refresh state and keeps the items already shown.
			if (listView != null)
				listView.onRefreshComplete();
		}
	}


}
