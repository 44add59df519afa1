/*
 * Handles a pull-down on the live-video list. It stamps the refresh header with the current time
 * and reloads the records from fragment.url through the fragment's responseCallback, whose handler
 * ends the refresh. With no URL it makes no request and posts a RefreshCompleteTask after 500 ms
 * instead.
 */
package com.melrolix.hndjpt.fragment;

import android.widget.ListView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.LiveVideoResp;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

/**
 * 下拉刷新
 */
final class LiveRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    /** 持有fragment的引用 */
    final LiveVideoFragment fragment;

    LiveRefreshListener(LiveVideoFragment fragment) {
        this.fragment = fragment;
    }

    /** @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener#
     * onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase) */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String sLabel = DateUtils.formatDate(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(sLabel);
        if (StringUtils.isNotEmpty(fragment.url)) {
            new ServerBeansGetterTask<LiveVideoResp>(LiveVideoResp.class, fragment.responseCallback).execute(HttpUtils.createGetRequest(fragment.url)); //启动电台信息加载
        } else {
            // The task is posted through the fragment's handler, so it runs on that handler's
            // thread after the delay.
            fragment.handler.postDelayed(new RefreshCompleteTask(this), 500);
        }
    }
}
