/*
 * Lists video types, one per row, showing each type's title from the list given to the
 * constructor, which the base class stores through setData.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.NewVideoType;

import java.io.Serializable;
import java.util.List;

public final class VideoTypeAdapter extends BaseListAdapter {
	public VideoTypeAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public View createItemView(LayoutInflater inflater) {
		// A null root means the row's layout_ attributes are not applied.
		return inflater.inflate(R.layout.videotype_item, null);
	}

	@Override
	public ItemViewHolder createViewHolder(View view) {
		return new VideoTypeHolder(view);
	}

	@Override
	public void bindViewHolder(ItemViewHolder viewHolder, int position,
			Serializable data) {
		// Items must be NewVideoType objects or this cast throws.
		NewVideoType item = (NewVideoType) data;
		VideoTypeHolder holder = (VideoTypeHolder) viewHolder;
		holder.nameView.setText(item.getTitle());
	}

	final class VideoTypeHolder extends ItemViewHolder {

		public VideoTypeHolder(View full) {
			super(full);
		}

		TextView nameView = (TextView) findView(R.id.typeName);
	}
}
