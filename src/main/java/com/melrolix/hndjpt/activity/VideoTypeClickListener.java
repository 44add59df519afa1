/*
 * Opens VideoSeriesListActivity for a tapped video type, passing the NewVideoType taken from the
 * adapter as the "videoType" extra.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melrolix.hndjpt.entity.NewVideoType;

final class VideoTypeClickListener implements AdapterView.OnItemClickListener {
	final LearningEducationActivity activity;

	VideoTypeClickListener(LearningEducationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		// The item comes from the adapter, so the cast holds only if the adapter supplies
		// NewVideoType objects.
		NewVideoType videoType = (NewVideoType) adapterView.getItemAtPosition(position);
		Intent intent = new Intent(this.activity, VideoSeriesListActivity.class);
		intent.putExtra("videoType", videoType);
		this.activity.startActivity(intent);
	}
}
