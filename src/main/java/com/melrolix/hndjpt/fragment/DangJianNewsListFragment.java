/*
 * Shows a pull-to-refresh list of news items fetched from the server and opens a detail screen
 * when one is tapped. loadData binds the adapter to the shared list, installs the refresh listener
 * and starts a refresh at once. A refresh either requests url through ServerBeansGetterTask, whose
 * result arrives in NewsListener, or, with position 2 and a city already chosen, redraws from the
 * application-wide per-city map. With position 2 the fragment also registers a broadcast receiver
 * in loadData and unregisters it in onDestroy, so a city broadcast passes a CityEntity to handler,
 * which records the city code and swaps the list contents.
 */
package com.melrolix.hndjpt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.NewsDetailActivity;
import com.melrolix.hndjpt.adapter.NewsListAdapter;
import com.melrolix.hndjpt.common.BasicOnReceiveMessageListener;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.CityEntity;
import com.melrolix.hndjpt.entity.NewsEntity;
import com.melrolix.hndjpt.entity.resp.NewsEntityResponse;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.melrolix.hndjpt.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DangJianNewsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Intent action the city receiver listens for; a broadcast with this action is expected to
	 * carry the chosen CityEntity under "key_city".
	 */
	public static final String CITY_RECEIVER = "com.melrolix.newsreceiver"; // 省份选择处理器
	@ViewInject(id = R.id.emptyView)
	TextView emptyView;
	@ViewInject(id = R.id.listView)
	PullToRefreshListView listView;
	/**
	 * Backing list handed to the adapter when it is created; later content reaches the screen
	 * through adapter.updateData.
	 */
	List<NewsEntity> list = new ArrayList<NewsEntity>();
	NewsListAdapter adapter;

	@Override
	protected View createContentView(ViewGroup container) {
		return inflater.inflate(R.layout.news_list_fragment, null);
	}

	String newUrl;
	/**
	 * Selects the mode: 2 means the city-keyed map, any other value a plain list loaded from url.
	 * It must be set before loadData runs, because loadData decides there whether to register the
	 * receiver.
	 */
	int position;

	@Override
	public void initViews() {
		super.initViews();
		// Only a pull down from the top triggers a refresh; there is no load-more at the bottom.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void loadData() {
		// This registration pairs with the unregister in onDestroy, which is guarded by the same
		// position check.
		if (position == 2) {
			initReceiver();
		}
		listView.setAdapter(adapter = new NewsListAdapter(getActivity(), list));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Once a city has been picked in city mode, a refresh reuses the map already
				// fetched instead of going to the network.
				if (position == 2) {
					if (StringUtils.isNotBlank(currentCity)) {
						changeCityHandler.sendEmptyMessage(0);
					} else {
						new ServerBeansGetterTask<NewsEntityResponse>(NewsEntityResponse.class, newsReceiver).execute(AndroidClient.getHttpGet(url));
					}
				} else {
					if(url != null){
						new ServerBeansGetterTask<NewsEntityResponse>(NewsEntityResponse.class, newsReceiver).execute(AndroidClient.getHttpGet(url));
					}
				}
			}
		});
		// setRefreshing(true) shows the header and leads into the listener set above, so the first
		// load starts here; the listener has to be installed before this line.
		listView.setRefreshing(true);
	}

	private void initReceiver() {
		IntentFilter intentFilter = new IntentFilter(CITY_RECEIVER);
		getActivity().registerReceiver(cityListReceiver, intentFilter);
	}

	/**
	 * Code of the last city received by broadcast; until one arrives, refreshes in city mode take
	 * the network path.
	 */
	private String currentCity;
	/**
	 * Runs on the main thread for a city-mode refresh: it stops the spinner, then shows the cached
	 * list for currentCity, or the empty view if the map holds no entry for that code.
	 */
	Handler changeCityHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			listView.onRefreshComplete();
			ArrayList<NewsEntity> respList = BaseApplication.newsMap.get(currentCity);
			if (respList == null) {
				listView.setEmptyView(emptyView);
			} else {
				adapter.updateData(respList);
			}
		};
	};

	CityListReceiver cityListReceiver = new CityListReceiver();

	/**
	 * Ignores broadcasts unless position is 2, and forwards the CityEntity through handler so the
	 * list is changed from the main-thread Handler.
	 */
	class CityListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (position != 2) {
				return;
			}
			String action = intent.getAction();
			if (CITY_RECEIVER.equals(action)) {
				final CityEntity cityEntity = (CityEntity) intent.getSerializableExtra("key_city");
				Message message = handler.obtainMessage();
				message.obj = cityEntity;
				handler.sendMessage(message);
			}
		}
	};
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A message without a CityEntity in obj is ignored.
			if (msg.obj != null && msg.obj instanceof CityEntity) {
				CityEntity cityEntity = (CityEntity) msg.obj;
				currentCity = cityEntity.getCode();
				// The stored code also sends later pull-to-refresh calls to changeCityHandler
				// instead of the network.
				adapter.updateData(BaseApplication.newsMap.get(cityEntity.getCode()));
			}
		};
	};

	@Override
	public void onResume() {
		super.onResume();
		// FindFragment.needRefresh is a static flag shared with FindFragment; while it is true,
		// resuming this list starts a new refresh.
		if (FindFragment.needRefresh) {
			listView.setRefreshing(true);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taking the item from the parent rather than from list keeps the lookup right when the
		// list view adds header rows, since getItemAtPosition counts them.
		NewsEntity newsEntity = (NewsEntity) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
		intent.putExtra("key_news_entity", newsEntity);
		startActivity(intent);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	NewsListener newsReceiver = new NewsListener();

	/**
	 * Result callback for ServerBeansGetterTask; both onSuccess and processError stop the refresh
	 * indicator.
	 */
	class NewsListener extends BasicOnReceiveMessageListener<NewsEntityResponse> {
		@Override
		public void onSuccess(int click_type, boolean hasNext, NewsEntityResponse beans) throws NullPointerException {
			listView.onRefreshComplete();
			if (beans == null) {
				listView.setEmptyView(emptyView);
			} else if (position == 2) {
				if (beans.getRespBody() == null) {
					listView.setEmptyView(emptyView);
				} else {
					// In city mode the whole response body replaces the application-wide map, and
					// the list first shows its "ZZ" entry.
					BaseApplication.newsMap = beans.getRespBody();
					adapter.updateData(BaseApplication.newsMap.get("ZZ"));
				}
			} else {
				if (beans.getRespList() == null) {
					listView.setEmptyView(emptyView);
				} else {
					adapter.updateData(beans.getRespList());
				}
			}
		};

		@Override
		public void processError(Exception e) {
			// Touches the list only if the view has been injected.
			if (listView != null) {
				listView.onRefreshComplete();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (position == 2) {
			getActivity().unregisterReceiver(cityListReceiver);
		}
	}
}
