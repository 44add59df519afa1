package com.melrolix.hndjpt.fragment;

import android.widget.ListView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.BuyEntityResp;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.Date;

final class BuyListRefreshListener implements OnRefreshListener2<ListView> {

	final BuyListFragment buyFragment;

	/**
	 * Captured when the listener is built. Each BuyListAutoRefresher run builds a new listener, so
	 * it takes the page index current at that moment.
	 */
	private final int firstPageIndex;

	BuyListRefreshListener(BuyListFragment buyFragment) {
		this.buyFragment = buyFragment;
		this.firstPageIndex = buyFragment.pageIndex;
	}

	@Override
	public final void onPullDownToRefresh(
			final PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.format(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Pull-down goes back to the captured index, so the next pull-up asks for the page after
		// it.
		buyFragment.pageIndex = firstPageIndex;
		// The what code PULL_FROM_START.ordinal() lets the shared callback tell a reload from an
		// append. The first page uses the bare url with no pageIndex parameter.
		new ServerBeansGetterTask<BuyEntityResp>(BuyEntityResp.class, Mode.PULL_FROM_START.ordinal(), buyFragment.callback).execute(HttpUtils.createGetRequest(buyFragment.url));
	}

	@Override
	public final void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// The index is raised before the URL is built. For example, an index of 1 requests
		// url?pageIndex=2.
		buyFragment.pageIndex++;
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(buyFragment.url).append("?pageIndex=").append(buyFragment.pageIndex);
		new ServerBeansGetterTask<BuyEntityResp>(BuyEntityResp.class, Mode.PULL_FROM_END.ordinal(), buyFragment.callback).execute(HttpUtils.createGetRequest(urlBuilder.toString()));
	}

}
