/*
 * Shows a video series screen. The title comes from the NewVideoType under the "videoType" extra,
 * and a VideoListFragment is placed in the videoListFragment container with all of the intent's
 * extras as its arguments. The back button finishes.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.NewVideoType;
import com.melrolix.hndjpt.fragment.VideoListFragment;
import com.ld.tool.viewinject.ViewInject;

/**
 * 视频系列列表页，视频的专题
 *
 */
public class VideoSeriesListActivity extends BaseActivity implements View.OnClickListener{
	Intent intent;

	@ViewInject(id=R.id.title)
    TextView titleView;

	NewVideoType videoType;

	@ViewInject(id=R.id.btnBack,click="onClick")
    TextView backButton;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_videolist);
	}
	
	@Override
	public void initData() {
	    super.initData();
	    intent = getIntent();
	    // The "videoType" extra is required, because getTitle is called on it directly.
	    videoType = (NewVideoType) intent.getSerializableExtra("videoType");
	    titleView.setText(videoType.getTitle());
	    VideoListFragment fragment = new VideoListFragment();
	    fragment.setArguments(intent.getExtras());
	    changeFragment(R.id.videoListFragment, fragment);

	}

	@Override
	public void onClick(View v) {
		if(v==backButton){
			finish();
		}
	}
}
