/*
 * A pull-to-refresh on the chat list posts the activity's timeoutRunnable to its handler instead
 * of loading data here.
 */
package com.melrolix.hndjpt.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class GongYiHotLineRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final GongYiHotLineActivity activity;

	GongYiHotLineRefreshListener(GongYiHotLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.handler.post(this.activity.timeoutRunnable);
	}
}
