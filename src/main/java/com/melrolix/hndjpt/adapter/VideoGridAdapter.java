/*
 * Shows the videos of a series in a grid, one label per cell from each video's getVideoOrigName,
 * and can return the videos keyed by their place in the grid.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.VideoEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VideoGridAdapter extends BaseListAdapter2 {

	public VideoGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View createItemView(int position, ViewGroup parent) {
		// Inflated against the parent without attaching it, so the cell's layout_ parameters
		// apply.
		return inflater.inflate(R.layout.video_gridview_item, parent, false);
	}

	@Override
	public ItemViewHolder createViewHolder(View view) {
		return new VideoGridHolder(view);
	}

	@Override
	public void bindViewHolder(ItemViewHolder viewHolder, int position,
			Serializable data) {
		// Items must be VideoEntity objects or the cast throws.
		VideoEntity item = (VideoEntity) data;
		VideoGridHolder holder = (VideoGridHolder) viewHolder;
		holder.dramaIndexView.setText(item.getVideoOrigName());
	}

	@Override
	public void setData(List data) {
		super.setData(data);
	}

	/**
	 * The episodes by number: "_1" is the first video of the grid, "_2" the second, and so on.
	 */
	public Map<String, VideoEntity> getMap() {
		Map<String, VideoEntity> map = new HashMap<String, VideoEntity>();
		// For three videos the keys are "_1", "_2" and "_3", each built from position i plus one.
		for (int i = 0; i < getCount(); i++) {
			map.put("_" + (i + 1), (VideoEntity) getItemAt(i));
		}
		return map;
	}

	final class VideoGridHolder extends ItemViewHolder {

		public VideoGridHolder(View full) {
			super(full);
		}

		TextView dramaIndexView = (TextView) findView(R.id.dramaIndex);
	}
}
