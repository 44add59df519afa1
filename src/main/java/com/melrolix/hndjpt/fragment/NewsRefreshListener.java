package com.melrolix.hndjpt.fragment;

import android.widget.ListView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.NewsEntityResponse;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.Date;

final class NewsRefreshListener implements OnRefreshListener<ListView> {
	final NewsListFragment2 fragment;

	NewsRefreshListener(NewsListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.format(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 不支持上拉加载更多
		if (fragment.url != null) {
			// No what code is passed, since this list only refreshes from the top and the callback
			// never checks the mode.
			new ServerBeansGetterTask<NewsEntityResponse>(NewsEntityResponse.class, fragment.responseCallback).execute(HttpUtils.createGetRequest(fragment.url));
		}
	}
}
