/*
 * Lists departments by name for selection, built directly on the platform's BaseAdapter. The list
 * starts empty, so no rows appear until refreshAdapter supplies data. getView then binds each Dept
 * by position and reuses row views through a holder kept in each view's tag.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Dept;

import java.util.ArrayList;
import java.util.List;

public class SelectObjAdapter extends android.widget.BaseAdapter {

	List<Dept> list = new ArrayList<Dept>();
	Context context;
	
	LayoutInflater inflater;
	
	public SelectObjAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	/**
	 * The given list is kept by reference rather than copied, and then the list view is asked to
	 * redraw.
	 */
	public void refreshAdapter(List<Dept> list) {
		this.list= list;
		notifyDataSetChanged();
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
		Dept t = list.get(position);
		AddressBookHolder chattHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_obj_list_item, null);
			chattHolder = new AddressBookHolder(convertView);
			convertView.setTag(chattHolder);
		} else {
			chattHolder = (AddressBookHolder) convertView.getTag();
		}
		chattHolder.name.setText(t.getName());
		// The operation area in the row layout is hidden on every bind, so no row in this list
		// ever shows it.
		chattHolder.operaIv.setVisibility(View.GONE);
		return convertView;
	}
	class AddressBookHolder extends BaseHolder{
		TextView name;
		LinearLayout operaIv;
		public AddressBookHolder(View view) {
			super(view);
			name = (TextView) findViewById(R.id.name);
			operaIv = (LinearLayout) findViewById(R.id.operation);
		}
	}
}
