/*
 * Drives the paged message list. Pull-down resets pageIndex to 1 and reloads the first page.
 * Pull-up moves to the next page. Both build the URL by formatting requestUrl with the page number
 * and hand the result to the activity's shared callback, tagged with the Mode ordinal so it can
 * tell the two requests apart.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.MessageResponse;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

final class NoticeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final NoticeArgumentListActivity activity;

	NoticeRefreshListener(NoticeArgumentListActivity noticeArgumentListActivity) {
		this.activity = noticeArgumentListActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resetting before the request means a later pull-up continues from page 2.
		this.activity.pageIndex = 1;
		String label = DateUtils.formatDate(new Date());
		// 显示上次更新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		new ServerBeansGetterTask<MessageResponse>(MessageResponse.class,
				PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), this.activity.callback)
				.execute(HttpUtils.createGetRequest(String.format(
						this.activity.requestUrl, this.activity.pageIndex)));

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new ServerBeansGetterTask<MessageResponse>(MessageResponse.class,
				PullToRefreshBase.Mode.PULL_FROM_END.ordinal(), this.activity.callback)
				.execute(HttpUtils.createGetRequest(String.format(
						this.activity.requestUrl, ++this.activity.pageIndex)));
	}
}
