/*
 * Pull-to-refresh listener for the study-plan video list. It stamps the "last updated" label with
 * the current time and starts a ServerBeansGetterTask for the current plan's videos. The parsed
 * reply goes to the activity's callback.
 */
package com.melrolix.hndjpt.activity;

import android.widget.ListView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.StudyPlanVideoResp;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

final class PlanInfoRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final PlanInfoListActivity activity;

	PlanInfoRefreshListener(PlanInfoListActivity planInfoListActivity) {
		this.activity = planInfoListActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDate(new Date());
		// 显示上次更新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		// The plan id fills %1$s, so id 7 gives ".../studyPlan/7/video/list"; studyPlan must be
		// set before any refresh, including the one PlanInfoLoader triggers.
		new ServerBeansGetterTask<StudyPlanVideoResp>(
				StudyPlanVideoResp.class, this.activity.callback)
				.execute(HttpUtils
						.createGetRequest(String
								.format("http://203.0.113.10:8080/sms/rest/mobile/studyPlan/%1$s/video/list",
										this.activity.studyPlan.getId())));
	}

}
