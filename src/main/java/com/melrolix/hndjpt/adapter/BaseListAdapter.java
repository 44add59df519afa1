/*
 * Base for list adapters that hold a list of Serializable items and recycle row views through
 * holders. getView asks the subclass for a row view and its holder only when no recycled view is
 * passed in, and keeps the holder in the view's tag. It then calls bindViewHolder with the item on
 * every call, so a subclass must set every part of a row in each bind.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.Serializable;
import java.util.List;

public abstract class BaseListAdapter<T extends Serializable> extends BaseAdapter {

    /**
     * Leaves data null, so getCount reports zero until setData or updateData supplies a list.
     */
    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * setData can be overridden, and here it runs before any subclass field initializers.
     */
    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        setData(data);
        inflater = LayoutInflater.from(this.context);
    }

    public BaseListAdapter(Context context, List<T> data, List<T> extra) {
        this.context = context;
        setData(data);
        extraData = extra;
        inflater = LayoutInflater.from(this.context);
    }

    Context context;

    List<T> data;

    LayoutInflater inflater;

    List<T> extraData;

    public final Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public final T getItemAt(int i) {
		return data.get(i);
	}


	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;

		if (convertView == null) {
			convertView = createItemView(inflater);
			holder = createViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view carries the holder stored at creation, so this cast holds while the
			// list shows only this adapter's rows.
			holder = (ItemViewHolder) convertView.getTag();
		}

		bindViewHolder(holder, position, data.get(position));

		return convertView;
	}

    public abstract View createItemView(LayoutInflater temp);

    public abstract ItemViewHolder createViewHolder(View view);

    public abstract void bindViewHolder(ItemViewHolder viewHolder, int position, T data);

	public void setData(List<T> data) {
		this.data = data;
	}

    public final List<T> getData() {
		return data;
	}
	
	public final void updateData(List<T> data) {
		// Unlike setData alone, this also tells attached views to redraw.
		setData(data);
		notifyDataSetChanged();
	}

	private boolean autoNotify = true;
}
