/*
 * Click listener for a category's "more" button; it opens VideoSeriesListActivity with that
 * category.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Intent;
import android.view.View;

import com.melrolix.hndjpt.activity.VideoSeriesListActivity;
import com.melrolix.hndjpt.entity.NewVideoType;

final class OpenSeriesListClickListener implements View.OnClickListener {
    private final NewVideoType videoType;
    final LearnEducationAdapter adapter;

    OpenSeriesListClickListener(LearnEducationAdapter adapter, NewVideoType vt) {
        this.adapter = adapter;
        // Captured at bind time, so each row's listener opens its own category.
        videoType = vt;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, VideoSeriesListActivity.class);
        // Sent under the "videoType" extra key, so the target activity must read the same key.
        intent.putExtra("videoType", videoType);
        adapter.context.startActivity(intent);
    }
}
