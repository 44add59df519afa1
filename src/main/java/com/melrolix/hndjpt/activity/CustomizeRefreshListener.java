/*
 * Pull-to-refresh listener for the customize screen. It stamps the "last updated" label with the
 * current formatted time, then starts a new thread running MemberConfigFetcher so the network read
 * stays off the UI thread.
 */
package com.melrolix.hndjpt.activity;

import android.widget.ListView;

import com.melrolix.hndjpt.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

//监听刷新数据的方法
final class CustomizeRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final MessageCustomizeActivity activity;

	CustomizeRefreshListener(MessageCustomizeActivity messageCustomizeActivity) {
		this.activity = messageCustomizeActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDate(new Date());
		// 显示上次更新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);

		// Each pull starts its own thread.
		Thread thread = new Thread(new MemberConfigFetcher(this));
		thread.start();
	}
}
