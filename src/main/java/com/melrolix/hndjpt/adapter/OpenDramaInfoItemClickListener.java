/*
 * Grid item listener that opens VideoDramaInfoActivity for the tapped series, using the owning
 * adapter's context.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melrolix.hndjpt.activity.VideoDramaInfoActivity;
import com.melrolix.hndjpt.entity.VideoSeriesEntity;

final class OpenDramaInfoItemClickListener implements AdapterView.OnItemClickListener {
    final LearnEducationAdapter adapter;

    OpenDramaInfoItemClickListener(LearnEducationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fetched from the grid's adapter, so that adapter's items must be VideoSeriesEntity or
        // the cast fails.
        VideoSeriesEntity vse = (VideoSeriesEntity) parent.getItemAtPosition(position);

        Intent intent = new Intent(adapter.context, VideoDramaInfoActivity.class);
        // The receiving activity has to read the series under this same extra key.
        intent.putExtra("VIDEO_TYPE_SECOND_KEY", vse);
        adapter.context.startActivity(intent);
    }
}
