/*
 * Refreshes a NewsListFragment by requesting its single url again. As a one-way OnRefreshListener
 * it treats every pull the same way and keeps no page counter.
 */
package com.melrolix.hndjpt.fragment;

import android.widget.ListView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.NewsEntityResponse;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

final class NewsListRefreshListener implements
PullToRefreshBase.OnRefreshListener<ListView> {
  final NewsListFragment fragment;
  NewsListRefreshListener(NewsListFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
    String label = DateUtils.formatDate(new Date());
    // Update the LastUpdatedLabel
    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    // 访问web服务
    try {
      // An empty url skips the request, though the last-updated label is already set by then. A
      // NullPointerException while building or starting the request is printed, and the refresh
      // stops there.
      if (StringUtils.isNotEmpty(fragment.url)) {
        new ServerBeansGetterTask<NewsEntityResponse>(
            NewsEntityResponse.class, fragment.callback)
        .execute(HttpUtils.createGetRequest(fragment.url));
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }
}
