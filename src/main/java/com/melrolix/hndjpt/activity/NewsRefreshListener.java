/*
 * Drives paging for the news list: pulling down resets to page 1 and pulling up moves to the next
 * page. Both send a request built from the activity's requestUrl template. The pull direction's
 * ordinal goes with each request, so the shared callback can tell a refresh from a next-page load.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.NewsEntityResponse;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

final class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	private final ProvinceUniconNewsActivity activity;

    NewsRefreshListener(final ProvinceUniconNewsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(final PullToRefreshBase refreshView) {
		// The page counter is shared with pull-up, so the next pull-up after a refresh asks for
		// page 2.
		activity.pageIndex = 1;
		String label = DateUtils.formatDate(new Date());

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 刷新操作(下拉刷新)
		try {
			new ServerBeansGetterTask<NewsEntityResponse>(NewsEntityResponse.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(),
					activity.callback).execute(HttpUtils.createGetRequest(String.format(activity.requestUrl, activity.pageIndex))
							);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onPullUpToRefresh(final PullToRefreshBase refreshView) {
		// 加载下一页(上拉刷新)
		++activity.pageIndex;
		// The page number is raised before this request is sent, so it moves forward whether or
		// not the load succeeds.
		new ServerBeansGetterTask<NewsEntityResponse>(NewsEntityResponse.class, PullToRefreshBase.Mode.PULL_FROM_END.ordinal(),
				activity.callback).execute(HttpUtils
				.createGetRequest(String.format(activity.requestUrl, activity.pageIndex)));

	}

}
