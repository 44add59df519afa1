/*
 * Builds the paged study-plan requests for the fragment's pull gestures and sends the replies to
 * its responseCallback. Each request carries the mode ordinal that the response handler uses to
 * choose between replacing and appending. Both methods update the fragment's pageIndex, which the
 * handler also decrements on a failed pull-up.
 */
package com.melrolix.hndjpt.fragment;

import android.widget.ListView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.StudyPlanResp;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

/**
 * 下拉刷新事件
 */
final class StudyPlanRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /** 持有主Fragment的引用 */
    final StudyPlanFragment fragment;

    /**
     * Instantiates a new study plan refresh listener.
     *
     * @param fragment the fragment
     */
    StudyPlanRefreshListener(StudyPlanFragment fragment) {
        this.fragment = fragment;
    }

    /** 
     * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2#
     *    onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String sLabel = DateUtils.formatDate(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(sLabel);

        // pageIndex is reset to 1 inside the format argument, so a pull-down always fetches the
        // first page of 10 and restarts paging.
        new ServerBeansGetterTask<StudyPlanResp>(StudyPlanResp.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), fragment.responseCallback).execute(HttpUtils.createGetRequest(String
                .format("http://203.0.113.10:8080/sms/rest/mobile/studyPlan/list?pageIndex=%1$s&pageSize=10", fragment.pageIndex = 1)));
    }

    /** 
     * @param refreshView
     * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2#onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is incremented before the request is built, so after the first page this
        // requests page 2 with pageSize 10; unlike a pull-down, no time label is set.
        new ServerBeansGetterTask<StudyPlanResp>(StudyPlanResp.class, PullToRefreshBase.Mode.PULL_FROM_END.ordinal(), fragment.responseCallback).execute(HttpUtils.createGetRequest(String.format(
                "http://203.0.113.10:8080/sms/rest/mobile/studyPlan/list?pageIndex=%1$s&pageSize=10", ++fragment.pageIndex)));
    }

}
