package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the list adapters that bind rows through a BaseHolder: a row is made by initView, its
 * holder by getHolder and kept in the view tag, and bindDate2View fills it on every getView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

	protected Context mContext;
	protected LayoutInflater inflater;
	protected List<T> list;

	public BaseAdapter(Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
	}

	public BaseAdapter(Context context, List<T> list) {
		this(context);
		this.list = list;
	}

	/**
	 * The second list is the subclass's own (e.g. the entries checked at start); it is not kept here.
	 */
	public BaseAdapter(Context context, List<T> list, List<T> extra) {
		this(context, list);
	}

	public Context getContext() {
		return mContext;
	}

	public List<T> getList() {
		return list;
	}

	/**
	 * Does not notify; refreshAdapter and updateData do.
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	public void refreshAdapter(List<T> list) {
		setList(list);
		notifyDataSetChanged();
	}

	public void updateData(List<T> list) {
		refreshAdapter(list);
	}

	@Override
	public int getCount() {
		// With no list set, the adapter shows nothing instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		// Throws if no list is set. It is only valid for positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder;
		// A holder is made once per new row and then reused through the tag. getHolder must return
		// the same holder type for every row.
		if (convertView == null) {
			convertView = initView(inflater);
			holder = getHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BaseHolder) convertView.getTag();
		}
		// The item is read from list here, not through getItem.
		bindDate2View(holder, position, list.get(position));
		return convertView;
	}

	public abstract View initView(LayoutInflater inflater);

	public abstract BaseHolder getHolder(View view);

	public abstract void bindDate2View(BaseHolder holder, int position, T t);
}
