/*
 * Puts the list into its refreshing state and starts the plan-video load by calling a new
 * PlanInfoRefreshListener directly on the same list.
 */
package com.melrolix.hndjpt.activity;

//提示列表开始刷新数据
final class PlanInfoLoader implements Runnable {

	final PlanInfoListActivity activity;

	PlanInfoLoader(PlanInfoListActivity planInfoListActivity) {
		this.activity = planInfoListActivity;
	}

	@Override
	public void run() {
		this.activity.listView.setRefreshing(true);
		new PlanInfoRefreshListener(this.activity).onRefresh(this.activity.listView); // the library's setRefreshing doesn't call the listener
	}
}
