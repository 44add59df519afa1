package com.melrolix.hndjpt.fragment;

import android.widget.ListView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.SupplyEntityResp;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.Date;

final class SupplyListRefreshListener implements OnRefreshListener2<ListView> {

	final SupplyListFragment supplyFragment;

	SupplyListRefreshListener(SupplyListFragment supplyFragment) {
		this.supplyFragment = supplyFragment;
	}

	@Override
	public final void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		String label = DateUtils.format(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Reset to 1 so the next pull-up requests page 2. The first page is fetched from the bare
		// url with no pageIndex.
		supplyFragment.page = 1;
		new ServerBeansGetterTask<SupplyEntityResp>(
				SupplyEntityResp.class, 
				Mode.PULL_FROM_START.ordinal(), 
				supplyFragment.callback)
		.execute(HttpUtils.createGetRequest(supplyFragment.url));
	}

	@Override
	public final void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// 上拉获取更多
		supplyFragment.page++;
		// For example, page 1 becomes url?pageIndex=2. SupplyListCallback steps the page back if
		// this request fails or returns no list.
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(supplyFragment.url).append("?pageIndex=").append(supplyFragment.page);
		new ServerBeansGetterTask<SupplyEntityResp>(
				SupplyEntityResp.class, 
				Mode.PULL_FROM_END.ordinal(), 
				supplyFragment.callback)
		.execute(HttpUtils.createGetRequest(urlBuilder.toString()));
	}
}
