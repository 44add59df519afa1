/*
 * Lists departments as rows that show each name. Tapping a name sends a broadcast carrying that
 * Dept. The row whose index equals the stored selection gets a drawable background on its name
 * view. setDepts swaps the list and repaints at once, while setSelectedPosition only records the
 * index, so the mark appears on the next repaint.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Dept;

import java.util.ArrayList;
import java.util.List;

/**
 * Same rows and click broadcast as DeptPathAdapter, but the selected row marks its name with a
 * drawable background.
 */
public class CurrentDeptAdapter extends android.widget.BaseAdapter {
	List<Dept> list = new ArrayList<Dept>();
	LayoutInflater inflater;
	Context context;
	/**
	 * -1 matches no position, so no row is marked until an index is set.
	 */
	int positonSelected = -1;
	private boolean isSelectDepart = false;

	public CurrentDeptAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setDepts(List<Dept> list) {
		// The caller's list object itself is kept, so later changes the caller makes to it show up
		// here after a repaint.
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void setSelectedPosition(int positonSelected) {
		// No repaint happens here; the new mark shows once the list is redrawn.
		this.positonSelected = positonSelected;
	}

	public boolean isSelectDepart() {
		return isSelectDepart;
	}
	public void setSelectDepart(boolean isSelectDepart) {
		this.isSelectDepart = isSelectDepart;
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
		// A row is inflated only when there is no recycled view; a recycled view already carries
		// its holder as its tag.
		if (convertView == null) {
			convertView = (View) this.inflater.inflate(
					R.layout.dept_current_item, null);
			chattHolder = new AddressBookHolder(convertView);
			convertView.setTag(chattHolder);
		} else {
			chattHolder = (AddressBookHolder) convertView.getTag();
		}
		chattHolder.name.setText(dept.getName());
		// The listener is replaced on every bind, so the broadcast always carries the Dept of the
		// row now shown, not of a row this view showed earlier.
		chattHolder.name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("GET_ONE_SUBDEPT_BROADCAST");
				intent.putExtra("key_message_entity", dept);
				context.sendBroadcast(intent);
			}
		});
		// The else branch clears the mark, so -1 unmarks every row and a recycled name view does
		// not keep the mark of the row it showed before.
		if (positonSelected == position) {
			chattHolder.name.setBackgroundResource(R.drawable.m_white_square_radius_grayb4_s_selecteed);
		} else {
			chattHolder.name.setBackgroundResource(0);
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
