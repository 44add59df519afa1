/*
 * Lists video series on the home page: each row shows the series image, loaded from a fixed server
 * base path plus the item's image path, along with its title, content text and creation time
 * string.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.VideoSeriesEntity;
import com.melrolix.hndjpt.utils.ImageLoader;

import java.io.Serializable;

public final class HomeVideoAdapter extends BaseListAdapter {
	public HomeVideoAdapter(Context context) {
		super(context);
	}

	@Override
	public View createItemView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.video_item_4_homepage, null);
	}

	@Override
	public ItemViewHolder createViewHolder(View view) {
		return new HomeVideoHolder(view);
	}

	@Override
	public void bindViewHolder(ItemViewHolder viewHolder, int position,
			Serializable data) {
		// Items must be VideoSeriesEntity objects; the raw base class does not check this.
		VideoSeriesEntity item = (VideoSeriesEntity) data;
		HomeVideoHolder holder = (HomeVideoHolder) viewHolder;
		// getImg is appended directly to the base path with no separator added.
		ImageLoader.loadImage(context, holder.imageView, "http://203.0.113.10:8080/sms" + item.getImg());
		holder.titleView.setText(item.getTitle());
		holder.descView.setText(item.getContent());
		holder.dateView.setText(item.getCreateTimeString());
	}

	final class HomeVideoHolder extends ItemViewHolder {

		public HomeVideoHolder(View full) {
			super(full);
		}

		/**
		 * All four views are found once per holder, after the ItemViewHolder constructor has run.
		 */
		ImageView imageView = (ImageView) findView(R.id.videoImg);

		TextView titleView = (TextView) findView(R.id.videoTitle);

		TextView descView = (TextView) findView(R.id.videoDes);

		TextView dateView = (TextView) findView(R.id.videoDate);
	}
}
