/*
 * Lists video type entries, each row showing only the entry's title through a holder that caches
 * one text view.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.VideoTypeEntity;

import java.util.List;

public class VideoTypeAdapter3 extends BaseAdapter<VideoTypeEntity> {
	public VideoTypeAdapter3(Context context) {
		super(context);
	}

	public VideoTypeAdapter3(Context context, List<VideoTypeEntity> list) {
		super(context, list);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// A null parent means the row's XML root layout params are not applied.
		return inflater.inflate(R.layout.videotype_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new VideoType(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, VideoTypeEntity t) {
		VideoType videoType = (VideoType) holder;
		videoType.typeName.setText(t.getTitle());
	}

	/**
	 * Keeps the row's title view so it is found only once per inflated row.
	 */
	class VideoType extends BaseHolder {
		TextView typeName;

		public VideoType(View view) {
			super(view);
			typeName = (TextView) findViewById(R.id.typeName);
		}
	}
}
