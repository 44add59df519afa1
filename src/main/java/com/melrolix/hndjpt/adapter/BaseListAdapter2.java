package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.List;

/**
 * BaseListAdapter whose rows are made knowing their position and parent (createItemView(int,
 * ViewGroup)), so an adapter can make different rows for different items.
 */
public abstract class BaseListAdapter2<T extends Serializable> extends BaseListAdapter<T> {

	public BaseListAdapter2(Context context) {
		super(context);
	}

	public BaseListAdapter2(Context context, List<T> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			// Only a new row sees its position. A recycled convertView is reused as it is.
			convertView = createItemView(position, parent);
			holder = createViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		bindViewHolder(holder, position, data.get(position));
		return convertView;
	}

	public abstract View createItemView(int position, ViewGroup parent);

	/**
	 * The inflater-based hook of BaseListAdapter is not used here: rows come from createItemView(int,
	 * ViewGroup).
	 */
	@Override
	public final View createItemView(LayoutInflater inflater) {
		// Final, so subclasses override createView instead. By default this returns null.
		return createView(inflater);
	}

	public View createView(LayoutInflater inflater) {
		return null;
	}
}
