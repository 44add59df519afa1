package com.melrolix.hndjpt.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.SupplyInfoAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.entity.SupplyInfo;
import com.melrolix.hndjpt.entity.resp.SupplyEntityResp;
import com.melrolix.hndjpt.utils.AppLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.List;

/**
 * 供应列表
 */
public final class SupplyListFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener {

	@ViewInject(id = R.id.listView) PullToRefreshListView refreshList;
	@ViewInject(id = R.id.emptyView) TextView emptyView;
	SupplyInfoAdapter adapter;	
	/**
	 * The last requested page. A pull-down sets it to 1, and each pull-up raises it before the
	 * request.
	 */
	int page = 0;
	SupplyListCallback callback = new SupplyListCallback();

	@Override
	protected final View createContentView(ViewGroup parent) {
		return inflater.inflate(R.layout.supply_list_fragment, null);
	}

	@Override
	public final void injectViews() {
		super.injectViews();
		// BOTH allows pull-down reload and pull-up paging. It is set here, before initViews and
		// loadData use the list.
		refreshList.setMode(Mode.BOTH);
	}

	@Override
	public final void initViews() {
		super.initViews();
		refreshList.setOnClickListener(this);
		refreshList.setOnItemClickListener(this);
	}

	@Override
	public final void loadData() {
		super.loadData();
		page = 1;
		adapter = new SupplyInfoAdapter(getActivity());
		refreshList.setAdapter(adapter);
		refreshList.setOnRefreshListener(new SupplyListRefreshListener(this)); // 下拉刷新、上拉加载更多
		handler.postDelayed(new SupplyListAutoRefresher(this), 500); // 自动刷新
	}
	
	@Override
	public final void onClick(View v) {
		
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppLauncher.getInstance(getActivity()).openNcApp();
	}
	
	final class SupplyListCallback extends MessageReceiver {
		@Override
		public final void onSuccess(int what, boolean playedByCache,
				Serializable data) throws NullPointerException {
			SupplyEntityResp respBody = (SupplyEntityResp) data;
			refreshList.onRefreshComplete(); // 刷新完成
			if (respBody == null || respBody.getRespList() == null) {
				refreshList.setEmptyView(emptyView);
				// A failed append steps the page back so the next pull-up asks for it again. For
				// example, requesting page 3 with no data returns page to 2.
				if (what == Mode.PULL_FROM_END.ordinal()) {
					page--;
				}
			} else {
				// Pull-down replaces the rows; pull-up appends to the adapter's current list.
				if (what == Mode.PULL_FROM_START.ordinal()) {
					// 下拉刷新
					adapter.updateData(respBody.getRespList());
				} else if (what == Mode.PULL_FROM_END.ordinal()) {
					// 上拉获取更多
					List<SupplyInfo> beans = adapter.getData();;
					if (respBody.getRespList() == null) {
						page--;
					} else {
						beans.addAll(respBody.getRespList());
						adapter.updateData(beans);
					}
				}
			}
		}

		@Override
		public final void processError(Exception e) {
			if (refreshList != null) {
				// This path decides from the list's current mode, not from a what code.
				if (refreshList.getCurrentMode() == Mode.PULL_FROM_END) {
					page--;
				}
				refreshList.onRefreshComplete(); // 刷新完成
			}
		}
	}
}
