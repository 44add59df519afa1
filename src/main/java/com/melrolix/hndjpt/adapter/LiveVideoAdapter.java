/*
 * Binds LiveVideoEntity items to livevideo_item rows, showing the title and loading the image URL
 * from getImg with Picasso. The constructor passes only the context, so items reach the adapter
 * through BaseListAdapter rather than through this class.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.LiveVideoEntity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

/**
 * 直播adapter
 */
public final class LiveVideoAdapter extends BaseListAdapter {

	public LiveVideoAdapter(Context value) {
		super(value);
	}

	// 创建ViewItem
	@Override
	public View createItemView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.livevideo_item, null);
	}

	@Override
	public ItemViewHolder createViewHolder(View view) {
		return new LiveVideoHolder(view);
	}

	@Override
	public void bindViewHolder(ItemViewHolder holder, int position, Serializable item) {
		LiveVideoEntity live = (LiveVideoEntity) item;
		LiveVideoHolder holder2 = (LiveVideoHolder) holder;
		holder2.titleView.setText(live.getTitle());
		// Picasso loads asynchronously; a new into() on the same ImageView replaces its earlier
		// request, so a reused row ends with this item's image.
		Picasso.with(context).load(live.getImg()).into(holder2.imageView);
	}

	final class LiveVideoHolder extends ItemViewHolder {
		/**
		 * Field initialisers run after the ItemViewHolder constructor has received the row view,
		 * so these findView calls happen only once that constructor is done.
		 */
		TextView titleView = (TextView) findView(R.id.title);
		ImageView imageView = (ImageView) findView(R.id.image);

		public LiveVideoHolder(View view) {
			super(view);
		}

	}
}
