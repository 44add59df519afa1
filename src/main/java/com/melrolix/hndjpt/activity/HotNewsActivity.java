/*
 * Shows a pull-to-refresh list of news items, reloads them from a server when the screen resumes,
 * and opens a detail screen for a tapped item. initData puts an adapter over the shared list and
 * registers the refresh listener, which starts a ServerBeansGetterTask whose result arrives in
 * NewsListener. The listener ends the refresh, drops items without a logo and hands the rest to
 * the adapter, or shows the empty view when nothing came back. The back icon and its text label
 * both close the activity.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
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
import java.util.Iterator;
import java.util.List;

public class HotNewsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.listView)
	PullToRefreshListView listView;
	@ViewInject(id = R.id.emptyView)
	TextView emptyView;
	@ViewInject(click="onClick",id=R.id.backBtn)
	TextView backBtn;
	@ViewInject(click="onClick",id=R.id.backBtnText)
	TextView backBtnText;
	NewsListAdapter adapter;

	String url;
	String title;

	Intent intent;
	/**
	 * The adapter starts over this empty list; loaded news reaches it through adapter.updateData
	 * rather than through this field.
	 */
	List<NewsEntity> list = new ArrayList<NewsEntity>();

	@Override
	public void initContentView() {
		setContentView(R.layout.hot_news_list_fragment);
	}

	@Override
	public void initView() {
		super.initView();
		backBtn=(TextView)findViewById(R.id.backBtn);
	}

	@Override
	public void initListener() {
		super.initListener();
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnItemClickListener(this);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		intent = getIntent();
		listView.setAdapter(adapter = new NewsListAdapter(HotNewsActivity.this, list));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pulled header shows the time of this refresh as its last-updated label, with
				// date and time abbreviated.
				String label = DateUtils.formatDateTime(HotNewsActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The request runs in the task, and its result or failure reaches newsReceiver,
				// which is what ends the refreshing state.
				new ServerBeansGetterTask<NewsEntityResponse>(NewsEntityResponse.class, newsReceiver)
						.execute(AndroidClient.getHttpGet("http://203.0.113.10:8081/sms/rest/news/instant/list"));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Putting the list into the refreshing state runs the refresh listener above, so each
		// return to the screen reloads the news.
		listView.setRefreshing(true);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the parent rather than by indexing list, so any header rows the
		// refresh view adds are counted in the position.
		NewsEntity newsEntity = (NewsEntity) parent.getItemAtPosition(position);
		Intent intent = new Intent(HotNewsActivity.this, NewsDetailActivity.class);
		// Passing the entity as an extra requires NewsEntity to be Serializable or Parcelable; the
		// detail screen reads it under this key.
		intent.putExtra("key_news_entity", newsEntity);
		startActivity(intent);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.obj != null && msg.obj instanceof CityEntity) {
				CityEntity cityEntity = (CityEntity) msg.obj;

				adapter.updateData(BaseApplication.newsMap.get(cityEntity.getCode()));
			}
		}
	};

	NewsListener newsReceiver = new NewsListener();

	class NewsListener extends BasicOnReceiveMessageListener<NewsEntityResponse> {
		@Override
		public void onSuccess(int click_type, final boolean hasNext, final NewsEntityResponse beans )
				throws NullPointerException {
			// The refresh ends first, so the spinner stops whether the response holds data or not.
			listView.onRefreshComplete();
			if (beans == null) {
				listView.setEmptyView(emptyView);
			} else {
				if (beans.getRespList()!=null) {
					List<NewsEntity> newsList = beans.getRespList();
					// drop news items without a logo
					for(Iterator<NewsEntity> iterator = newsList.iterator(); iterator.hasNext();){
						NewsEntity newsEntity = iterator.next();
						if(StringUtils.isBlank(newsEntity.getLogo())){
							iterator.remove();
						}
					}
					adapter.updateData(newsList);
				}else{
					listView.setEmptyView(emptyView);
				}
			}
		}
		@Override
		public void processError(Exception e) {
			// The list view is checked before the refresh is ended.
			if (listView != null) {
				listView.onRefreshComplete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Either the icon or its text label closes the screen.
		if(v==backBtn||v==backBtnText){
			finish();
		}
	}
}
