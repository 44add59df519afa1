/*
 * Shows departments as rows of names, and tapping a name sends a broadcast with its Dept. The
 * whole row at the selected index is filled with a color resource, and every other row is made
 * transparent. Selection is held as an index, with -1 matching no row, and it only shows after the
 * list is redrawn.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Dept;

import java.util.ArrayList;
import java.util.List;

public class DeptPathAdapter extends android.widget.BaseAdapter {
	List<Dept> list = new ArrayList<Dept>();
	LayoutInflater inflater;
	Context context;
	int positonSelected = -1;

	public DeptPathAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setDepts(List<Dept> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Only stores the index; call notifyDataSetChanged or setDepts to repaint.
	 */
	public void setPositonSelected(int positonSelected) {
		this.positonSelected = positonSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Dept dept = list.get(position);
		AddressBookHolder chattHolder = null;
		if (convertView == null) {
			convertView = (View) this.inflater.inflate(
					R.layout.dept_current_item, null);
			chattHolder = new AddressBookHolder(convertView);
			convertView.setTag(chattHolder);
		} else {
			chattHolder = (AddressBookHolder) convertView.getTag();
		}
		chattHolder.name.setText(dept.getName());
		chattHolder.name.setOnClickListener(new View.OnClickListener() {
			// Receivers registered for this action get the Dept under the key key_message_entity;
			// since putExtra accepts it, Dept is Serializable or Parcelable.
			public void onClick(View v) {
				Intent intent = new Intent("GET_ONE_SUBDEPT_BROADCAST");
				intent.putExtra("key_message_entity", dept);
				context.sendBroadcast(intent);
			}
		});
		// Setting the background in both branches stops a recycled row from keeping the color of
		// the position it showed before.
		if (positonSelected == position) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.danhui));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	class AddressBookHolder extends BaseHolder {
		TextView name = (TextView) this.findViewById(R.id.name);

		public AddressBookHolder(View view) {
			super(view);
		}
	}
}
