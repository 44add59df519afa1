/*
 * Loads pages of approved messages for an ApprovedMessageListFragment, reading and writing its
 * pageIndex and using its urlTemplate and callback. Pulling down stamps the last-updated label and
 * reloads page 1. Pulling up asks for the next page.
 */
package com.melrolix.hndjpt.fragment;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.MessageResponse;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

final class MessagePullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final ApprovedMessageListFragment fragment;
	MessagePullRefreshListener(ApprovedMessageListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.pageIndex = 1;
		String label = DateUtils.formatDate(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The PULL_FROM_START ordinal is handed to the task together with fragment.callback, which
		// marks this as a reload of page 1, not an append. pageIndex was reset just before the URL
		// is formatted.
		new ServerBeansGetterTask<MessageResponse>(MessageResponse.class,
				PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), fragment.callback).execute(HttpUtils.createGetRequest(String
				.format(fragment.urlTemplate, fragment.pageIndex)));
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// pageIndex is raised before the URL is built, so from 1 this requests page 2. The counter
		// stays raised whatever the outcome, and no label is updated on this path.
		new ServerBeansGetterTask<MessageResponse>(MessageResponse.class,
				PullToRefreshBase.Mode.PULL_FROM_END.ordinal(), fragment.callback).execute(HttpUtils.createGetRequest(String
				.format(fragment.urlTemplate, ++fragment.pageIndex)));
	}
}
