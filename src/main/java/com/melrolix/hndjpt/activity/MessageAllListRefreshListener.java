/*
 * Pages the message list from pull-to-refresh gestures. Pulling down reloads page 1 and pulling up
 * requests the next page. Both format the activity's listUrl with pageIndex and fetch
 * MessageResponse through ServerBeansGetterTask into responseHandler.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.MessageResponse;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

import org.apache.http.client.methods.HttpUriRequest;

final class MessageAllListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageAllListActivity activity;

	MessageAllListRefreshListener(MessageAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The mode ordinal passed below is PULL_FROM_START here and PULL_FROM_END for pull-up, so
		// the two requests are created with different values.
		this.activity.pageIndex = 1;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDate(new Date()));
	    new ServerBeansGetterTask(MessageResponse.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), this.activity.responseHandler).execute(new HttpUriRequest[]{HttpUtils.createGetRequest(String.format(this.activity.listUrl, new Object[]{Integer.valueOf(this.activity.pageIndex)}))});
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		ServerBeansGetterTask task = new ServerBeansGetterTask(MessageResponse.class, PullToRefreshBase.Mode.PULL_FROM_END.ordinal(), this.activity.responseHandler);
		HttpUriRequest[] requests = new HttpUriRequest[1];
		String urlFormat = this.activity.listUrl;
		Object[] args = new Object[1];
		MessageAllListActivity messageAllListActivity = this.activity;
		// pageIndex is advanced before the request is built; for example, 3 becomes 4 and page 4
		// is requested.
		int i = messageAllListActivity.pageIndex + 1;
		messageAllListActivity.pageIndex = i;
		args[0] = Integer.valueOf(i);
		requests[0] = HttpUtils.createGetRequest(String.format(urlFormat, args));
		task.execute(requests);
	}
}
