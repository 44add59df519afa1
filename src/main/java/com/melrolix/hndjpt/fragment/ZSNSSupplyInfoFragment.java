/*
 * Shows a paged list of supply entries in a pull-to-refresh list. loadData builds a fresh adapter,
 * installs the refresh listener and starts the first load. A pull-down resets to page 1 and
 * fetches without a page parameter, while a pull-up advances the page and fetches with one. Both
 * requests pass their Mode ordinal as the request type to the one shared receiver, which then
 * replaces or appends the adapter's rows. Tapping any row launches another app.
 */
package com.melrolix.hndjpt.fragment;

import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.ZSNSSupplyAdapter;
import com.melrolix.hndjpt.common.BasicOnReceiveMessageListener;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.SupplyInfo;
import com.melrolix.hndjpt.entity.resp.SupplyEntityResp;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.melrolix.hndjpt.utils.AppLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.util.List;

public class ZSNSSupplyInfoFragment extends BaseFragment implements
		OnItemClickListener, OnClickListener {

	@ViewInject(id = R.id.emptyView)
	TextView emptyView;
	@ViewInject(id = R.id.listView)
	PullToRefreshListView listView;

	ZSNSSupplyAdapter adapter;

	/**
	 * Last page number requested; loadData and pull-down set it to 1, and pull-up increments it
	 * before sending.
	 */
	private int currentPage = 0;

	/**
	 * One receiver serves both refresh directions and tells them apart by the request type it gets
	 * back.
	 */
	VideoListReceiver receiver = new VideoListReceiver();

	@Override
	protected View createContentView(ViewGroup container) {
		View view = inflater.inflate(R.layout.supply_list_fragment, null);
		return view;
	}

	@Override
	public void initViews() {
		super.initViews();
		// BOTH turns on the pull-down and pull-up gestures, each handled by the listener set in
		// loadData.
		listView.setMode(Mode.BOTH);
		initListener();
	}

	public void initListener() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void loadData() {
		super.loadData();

		currentPage = 1;
		// A new adapter on every loadData call, so rows from earlier loads are dropped.
		adapter = new ZSNSSupplyAdapter(getActivity());
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Current time formatted with abbreviated date and time, shown as the "last
				// updated" label.
				String label = DateUtils.formatDateTime(getActivity(), System
						.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				currentPage = 1;
				// The PULL_FROM_START ordinal tells the receiver to replace the list rather than
				// append.
				new ServerBeansGetterTask<SupplyEntityResp>(
						SupplyEntityResp.class, Mode.PULL_FROM_START.ordinal(),
						receiver).execute(AndroidClient.getHttpGet(url));
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Incremented before the request, so the first pull-up after a reset asks for page
				// 2.
				currentPage++;

				// Example: with currentPage 3 the request URL ends in "?pageIndex=3".
				new ServerBeansGetterTask<SupplyEntityResp>(
						SupplyEntityResp.class, Mode.PULL_FROM_END.ordinal(),
						receiver).execute(AndroidClient.getHttpGet(url + "?"
						+ "pageIndex" + "=" + currentPage));

			}
		});

		// Puts the list into its refreshing state, which runs onPullDownToRefresh and loads the
		// first page.
		listView.setRefreshing();
	}

	@Override
	public void onClick(View v) {

	}

	class VideoListReceiver extends
			BasicOnReceiveMessageListener<SupplyEntityResp> {

		@Override
		public void onSuccess(int click_type, boolean hasNext,
				SupplyEntityResp result) throws NullPointerException {

			// Stops the spinner before any branch, so it clears even when no data came back.
			listView.onRefreshComplete();
			// A null response or a null list shows emptyView and leaves the adapter's rows as they
			// were.
			if (result == null) {
				listView.setEmptyView(emptyView);
			} else if (result.getRespList() == null) {
				listView.setEmptyView(emptyView);
			} else if (click_type == Mode.PULL_FROM_START.ordinal()) {
				// Pull-down result replaces all rows.
				adapter.refreshAdapter(result.getRespList());
			} else if (click_type == Mode.PULL_FROM_END.ordinal()) {
				// Pull-up appends to the adapter's current list, e.g. 20 shown plus 20 received
				// gives 40 rows.
				List<SupplyInfo> list = adapter.getList();
				if (result.getRespList() == null) {
					currentPage--;
				} else {
					list.addAll(result.getRespList());
					adapter.refreshAdapter(list);
				}
			}
		}

		@Override
		public void processError(Exception e) {
			// Guards against the list view being absent when an error arrives.
			if (listView != null) {
				listView.onRefreshComplete();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is ignored; every row opens the same app.
		AppLauncher.getInstance(getActivity()).openNcApp();
	}

}
