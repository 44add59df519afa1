/*
 * Lists the videos of one study plan passed in through the intent, with pull-to-refresh and
 * tap-to-play. The plan is read in initContentView so that initData can set the title from it.
 * onResume posts a PlanInfoLoader to baseHandler after 300 ms, and PlanInfoCallback receives the
 * StudyPlanVideoResp, ends the refresh and fills StudyPlanAdapter2. A tapped video is tagged with
 * the plan id and sent to VideoPlayerActivity.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.StudyPlanAdapter2;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.entity.StudyPlan;
import com.melrolix.hndjpt.entity.StudyPlanVideo;
import com.melrolix.hndjpt.entity.resp.StudyPlanVideoResp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;

public class PlanInfoListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.listView)
	PullToRefreshListView listView;

	@ViewInject(id = R.id.titlename)
	TextView titleName;
	
	@ViewInject(id = R.id.emptyView)
	TextView emptyView;

	@ViewInject(id = R.id.btnBack, click = "onClick")
	TextView btnBack;

	StudyPlanAdapter2 adapter;

	StudyPlan studyPlan;

	@Override
	public void initContentView() {
		setContentView(R.layout.planlist_info);
		// studyPlan is read here, so it has to be in the intent before initData calls getName on
		// it.
		studyPlan = (StudyPlan) getIntent().getSerializableExtra("STUDY_PLAN_KEY");
	}

	@Override
	public void initData() {
		super.initData();
		titleName.setText(studyPlan.getName());
		adapter = new StudyPlanAdapter2(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnItemClickListener(this);

		listView.setOnRefreshListener(new PlanInfoRefreshListener(this));

	}
	
	final class PlanInfoCallback extends MessageReceiver {

		@Override
		public final void onSuccess(int what, boolean result, Serializable serializable) throws NullPointerException {
			StudyPlanVideoResp planVideo = (StudyPlanVideoResp) serializable;
			listView.onRefreshComplete();
			if (planVideo == null) {
				listView.setEmptyView(emptyView);
			} else {
				if (planVideo.getRespList() == null) {
					listView.setEmptyView(emptyView);
				} else {
					adapter.updateData(planVideo.getRespList());
					listView.setEmptyView(emptyView);
				}
			}
		}

		@Override
		public final void processError(Exception e) {
			if (listView != null) {
				listView.onRefreshComplete();
			}
		}
	}
	PlanInfoCallback callback = new PlanInfoCallback();

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the parent view, so no manual index offset is applied here.
		StudyPlanVideo video = (StudyPlanVideo) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, VideoPlayerActivity.class);
		// The player receives the video with its plan id copied from studyPlan.
		video.setStudyPlanId(studyPlan.getId());
		intent.putExtra("STUDY_PLAN_VIDEO_KEY", video);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list each time the screen comes back to the
		// front.
		baseHandler.postDelayed(new PlanInfoLoader(this), 300);
	}
	

}
