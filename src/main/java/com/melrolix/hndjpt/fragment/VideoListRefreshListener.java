/*
 * Requests pages of 15 video series for the fragment's videoType and hands them to its callback.
 * Pulling down stamps the last-updated label and reloads page 1, and pulling up asks for the next
 * page. Both read and write fragment.pageIndex.
 */
package com.melrolix.hndjpt.fragment;

import android.widget.GridView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.NewVideoSeriesResp;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

final class VideoListRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
  final VideoListFragment fragment;
  VideoListRefreshListener(VideoListFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
    String label = DateUtils.formatDate(new Date());
    // Update the LastUpdatedLabel
    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

    // The assignment pageIndex = 1 is itself the page argument, so the counter is reset and page 1
    // is requested in one step. %1$s takes the type id and %2$s takes the page.
    new ServerBeansGetterTask<NewVideoSeriesResp>(NewVideoSeriesResp.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(),
        fragment.callback).execute(HttpUtils.createGetRequest(String.format(
            "http://203.0.113.10:8080/sms/rest/mobile/video/type/%1$s/videoList?pageIndex=%2$s&pageSize=15",
            fragment.videoType.getId(), fragment.pageIndex = 1)));
  }

  @Override
  public final void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
    // pageIndex is raised before formatting, so from 1 this requests page 2. The counter stays
    // raised even if the load fails.
    new ServerBeansGetterTask<NewVideoSeriesResp>(NewVideoSeriesResp.class, PullToRefreshBase.Mode.PULL_FROM_END.ordinal(),
        fragment.callback).execute(HttpUtils.createGetRequest(String.format(
            "http://203.0.113.10:8080/sms/rest/mobile/video/type/%1$s/videoList?pageIndex=%2$s&pageSize=15",
            fragment.videoType.getId(), ++fragment.pageIndex)));

  }
}
