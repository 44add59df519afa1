package com.melrolix.hndjpt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.NewsDetailActivity;
import com.melrolix.hndjpt.adapter.NewsListAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.entity.CityEntity;
import com.melrolix.hndjpt.entity.NewsEntity;
import com.melrolix.hndjpt.entity.resp.NewsEntityResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻频道列表
 */
public final class NewsListFragment2 extends BaseFragment implements OnItemClickListener {

	@ViewInject(id = R.id.listView)
	PullToRefreshListView listView;
	@ViewInject(id = R.id.emptyView)
	TextView emptyView;
	NewsListAdapter adapter;
	int type; // 加载类型：2-地市
	String cityCode;	// 当前地市编码
	List<NewsEntity> newsList = new ArrayList<NewsEntity>();
	Handler refreshHandler = new NewsListHandler(this);
	NewsCityReceiver cityReceiver = new NewsCityReceiver();
	Handler cityHandler = new NewsCityHandler(this);
	NewsListCallback responseCallback = new NewsListCallback();

	@Override
	protected final View createContentView(ViewGroup parent) {
		return inflater.inflate(R.layout.news_list_fragment, null);
	}

	public final void setType(int type) {
		this.type = type;
	}

	@Override
	public final void initViews() {
		super.initViews();
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnItemClickListener(this);
		
	}

	@Override
	public final void loadData() {
		adapter = new NewsListAdapter(getActivity(), newsList);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new NewsRefreshListener(this)); // 刷新
		// Runs once per loadData, 500 ms after the adapter and listener are in place.
		handler.postDelayed(new NewsAutoRefresher(this), 500); // 自动刷新
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (type == 2) {
			getActivity().unregisterReceiver(cityReceiver);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsEntity news = (NewsEntity)parent.getItemAtPosition(position);
		Intent i = new Intent(getActivity(), NewsDetailActivity.class);
		i.putExtra("key_news_entity", news);
		startActivity(i);
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (MainFindFragment.subscribeChanged) {
			listView.setRefreshing(true);
		}
	}

	/**
	 * 加载完成回调
	 */
	final class NewsListCallback extends MessageReceiver {

		/**
		 * onRefreshComplete comes first so the spinner stops on every outcome, including a null
		 * body.
		 */
		@Override
		public final void onSuccess(int what, boolean playedByCache, Serializable data) throws NullPointerException {
			final NewsEntityResponse respBody = (NewsEntityResponse) data;
			listView.onRefreshComplete();
			if (respBody == null) {
				listView.setEmptyView(emptyView);
				return;
			}
			if (type == 2) {
				if (respBody.getRespBody() == null) {
					listView.setEmptyView(emptyView);
				} else {
					BaseApplication.newsMap = respBody.getRespBody();
					// The whole city map replaces BaseApplication.newsMap. The list shows the
					// current city, or the "ZZ" entry when no city has been picked yet.
					adapter.updateData(BaseApplication.newsMap.get(cityCode != null ? cityCode : "ZZ"));
				}
			} else {
				if (respBody.getRespList() == null) {
					listView.setEmptyView(emptyView);
				} else {
					adapter.updateData(respBody.getRespList());
				}
			}
		}

		/**
		 * Errors only stop the spinner; the rows already shown stay.
		 */
		@Override
		public final void processError(Exception e) {
			if (listView != null) {
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * 广播接收地市新闻
	 */
	final class NewsCityReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only the city list reacts. The city is handed to cityHandler, so the adapter is
			// updated from that handler's thread, not inside onReceive.
			if (type != 2) {
				return;
			}
			if ("com.melrolix.newsreceiver".equals(intent.getAction())) {
				final CityEntity city = (CityEntity)intent.getSerializableExtra("key_city");
				Message msg = cityHandler.obtainMessage();
				msg.obj = city;
				cityHandler.sendMessage(msg);
			}
		}
	}
	
}
