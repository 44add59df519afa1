/*
 * Shows the study-plan list with pull-down refresh and pull-up paging, and opens
 * PlanInfoListActivity for a tapped plan. loadData installs a new adapter and posts a
 * ShowRefreshRunnable after 300 ms, which triggers the first pull-down load.
 * StudyPlanRefreshListener builds the paged requests and tags each with a mode ordinal.
 * StudyPlanResponseHandler uses that ordinal to replace the list on a pull-down or append on a
 * pull-up, and shares pageIndex with the listener, stepping it back when a pull-up fails.
 */
package com.melrolix.hndjpt.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.PlanInfoListActivity;
import com.melrolix.hndjpt.adapter.StudyPlanAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.entity.StudyPlan;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.entity.resp.StudyPlanResp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学习计划的主页
 */
public final class StudyPlanFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    //显示数据
    @ViewInject(id = R.id.listView)
    PullToRefreshListView listView;

    StudyPlanAdapter adapter;

    //无结果的时候显示
    @ViewInject(id = R.id.emptyView)
    TextView emptyView;

    /**
     * Page number last requested; the refresh listener resets it to 1 on pull-down and increments
     * it on pull-up.
     */
    int pageIndex;

    //列表加载的数据
    List<StudyPlan> studyPlans = new ArrayList<StudyPlan>();

    //云服务通信响应经过回调后的执行者
    StudyPlanResponseHandler responseCallback = new StudyPlanResponseHandler();

    /** @see com.melrolix.hndjpt.fragment.BaseFragment#createContentView(android.view.ViewGroup) */
    @Override
    protected View createContentView(ViewGroup container) {
        return inflater.inflate(R.layout.learnplan_fragment, container, false);
    }

    /** @see com.melrolix.hndjpt.fragment.BaseFragment#injectViews() */
    @Override
    public void injectViews() {
        super.injectViews();

        // BOTH enables the pull-down refresh and the pull-up paging handled by
        // StudyPlanRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /** @see com.melrolix.hndjpt.fragment.BaseFragment#initViews() */
    @Override
    public void initViews() {
        super.initViews();

        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new StudyPlanRefreshListener(this)); //设置下拉刷新的事件
    }

    /** @see com.melrolix.hndjpt.fragment.BaseFragment#loadData() */
    @Override
    public void loadData() {
        super.loadData();

        listView.setAdapter(adapter = new StudyPlanAdapter(getActivity())); //设置adapter
        handler.postDelayed(new ShowRefreshRunnable(this), 300);
    }

    /** @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long) */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, so the position is used as given, with no
        // manual offset.
        StudyPlan studyPlan = (StudyPlan) parent.getItemAtPosition(position); //当前选择的课程
        Intent intent = new Intent(getActivity(), PlanInfoListActivity.class);
        // StudyPlan must be Serializable or Parcelable for this putExtra call to compile.
        intent.putExtra("STUDY_PLAN_KEY", studyPlan);
        startActivity(intent);
    }

    /**
     * 学习计划的回调处理器
     */
    final class StudyPlanResponseHandler extends MessageReceiver {

        /** @see com.melrolix.hndjpt.common.MessageReceiver#onSuccess(int, boolean, java.io.Serializable) */
        @Override
        public void onSuccess(int mode, boolean allDataLoaded, Serializable response) throws NullPointerException {
            StudyPlanResp resp = (StudyPlanResp) response;
            // Called first so every path below, including the early returns, ends the refresh
            // indicator.
            listView.onRefreshComplete();
            if (resp == null) {
                listView.setEmptyView(emptyView);
                return;
            }
            if (resp.getRespList() == null) {
                listView.setEmptyView(emptyView);
                return;
            }
            // A server error code puts the server's message in the empty view and keeps the rows
            // already shown.
            if (ServerResponse.ResponseCode.ERROR.getCode().equals(resp.getRespCode())) {
                emptyView.setText(resp.getRespMessage());
                listView.setEmptyView(emptyView);
                return;
            }
            List<StudyPlan> tempStudyPlans = resp.getRespList();
            // mode is the ordinal that StudyPlanRefreshListener passed to ServerBeansGetterTask;
            // any other value leaves the list unchanged.
            if (PullToRefreshBase.Mode.PULL_FROM_START.ordinal() == mode) {
                studyPlans.clear();
                studyPlans.addAll(tempStudyPlans);
                adapter.updateData(studyPlans);
            } else if (PullToRefreshBase.Mode.PULL_FROM_END.ordinal() == mode) {
                // On a pull-up the adapter's current list is the base and the new page is
                // appended, e.g. 10 shown rows plus a page of 10 gives 20.
                studyPlans = adapter.getData();
                studyPlans.addAll(tempStudyPlans);
                adapter.updateData(studyPlans);
            }
        }

        /** @see com.melrolix.hndjpt.common.MessageReceiver#processError(java.lang.Exception) */
        @Override
        public void processError(Exception e) {
            // Only a failed pull-up rolls pageIndex back, so the next pull-up asks for the same
            // page again: after page 2, a failed request for 3 returns pageIndex to 2 and the
            // retry requests 3.
            if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                pageIndex--;
            }
            listView.onRefreshComplete();
        }
    }
}
