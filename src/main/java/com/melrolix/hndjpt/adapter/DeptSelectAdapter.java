/*
 * Shows departments for selection with its own BaseAdapter logic rather than the shared base
 * classes. setDepts swaps in a new list and notifies attached views. getView reuses a recycled
 * row's holder from its tag, writes the department name and hides the row's operation area.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Dept;

import java.util.ArrayList;
import java.util.List;

public final class DeptSelectAdapter extends BaseAdapter {

	public DeptSelectAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	Context context;
	/**
	 * Starts as an empty list so getCount is zero before setDepts is called.
	 */
	List<Dept> depts = new ArrayList<Dept>();

	public final void setDepts(List<Dept> depts) {
		this.depts = depts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return depts.size();
	}

	@Override
	public Object getItem(int position) {
		return depts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	LayoutInflater inflater;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DeptSelectHolder holder;
		final Dept dept = depts.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_obj_list_item, null);
			holder = new DeptSelectHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DeptSelectHolder) convertView.getTag();
		}
		holder.nameView.setText(dept.getName());
		// Set on every bind rather than once, so no row shows the operation controls this layout
		// contains.
		holder.operationView.setVisibility(View.GONE);
		return convertView;
	}

	final class DeptSelectHolder extends ItemViewHolder {

		public DeptSelectHolder(View full) {
			super(full);
		}

		TextView nameView = (TextView) findView(R.id.name);
		LinearLayout operationView = (LinearLayout) findView(R.id.operation);

	}
}
