/*
 * Lists video series with an image and a title, in one of two row layouts chosen once by the
 * showGrid flag given to the constructor.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.VideoSeriesEntity;
import com.melrolix.hndjpt.utils.ImageLoader;

import java.io.Serializable;

public final class VideoSeriesAdapter extends BaseListAdapter2 {
	
	boolean showGrid;

	public VideoSeriesAdapter(Context context, boolean showGrid) {
		super(context);
		this.showGrid = showGrid;
	}

	@Override
	public View createItemView(int position, ViewGroup parent) {
		// Both layouts go through the same holder, so each must contain the videoImg and
		// videoTitle views.
		if (showGrid) {
			return inflater.inflate(R.layout.learneducation_listview_item_gridview_item, parent, false);
		} else {
			return inflater.inflate(R.layout.video_series_item, parent, false);
		}
	}

	@Override
	public ItemViewHolder createViewHolder(View view) {
		return new VideoSeriesHolder(view);
	}

	@Override
	public void bindViewHolder(ItemViewHolder viewHolder, int position, Serializable data) {
		VideoSeriesEntity item = (VideoSeriesEntity) data;
		VideoSeriesHolder holder = (VideoSeriesHolder) viewHolder;
		// The image path is appended straight to the fixed server base path, and ImageLoader does
		// the loading.
		ImageLoader.loadImage(context, holder.imageView, "http://203.0.113.10:8080/sms" + item.getImg());
		holder.titleView.setText(item.getTitle());
	}

	final class VideoSeriesHolder extends ItemViewHolder {

		public VideoSeriesHolder(View full) {
			super(full);
			// Unlike the other holders, lookups here use findViewById on the row directly inside
			// the constructor.
			this.imageView = (ImageView) full.findViewById(R.id.videoImg);
			this.titleView = (TextView) full.findViewById(R.id.videoTitle);
		}

		ImageView imageView;
		TextView titleView ;
	}
}
