/*
 * Lists Dept entries as "name(count)" rows with one highlighted row, plus an operation view that
 * broadcasts the row's Dept when clicked. It also holds an isSelectDeaprt flag with a getter and
 * the setter setSelectOne; getView never reads the flag, so it only carries state for callers.
 * Data is replaced through setDepts, which refreshes at once, while setSelectedPosition needs a
 * separate refresh.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Dept;

import java.util.ArrayList;
import java.util.List;

public class DeptListAdapter2  extends android.widget.BaseAdapter {

	List<Dept> list = new ArrayList<Dept>();
	LayoutInflater inflater;
	int positonSelected = -1;
	Context context;
	/**
	 * This field is public and is also set through setSelectOne; it defaults to false.
	 */
	public boolean isSelectDeaprt;//是否选择的是部门

	public DeptListAdapter2(Context context) {
		inflater = LayoutInflater.from(context);
		this.context=context;
	}


	public void setDepts(List<Dept> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int positionSelected) {
		// This does not notify the adapter, so the highlight moves only after the caller refreshes
		// the list.
		this.positonSelected = positionSelected;
	}
	
	public boolean isSelectDeaprt() {
		return isSelectDeaprt;
	}


	public void setSelectOne(boolean isSelectDeaprt) {
		this.isSelectDeaprt = isSelectDeaprt;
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
		final Dept t = list.get(position);
		AddressBookHolder chattHolder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.dept_item, null);
			chattHolder = new AddressBookHolder(convertView);
			convertView.setTag(chattHolder);
		}else{
			chattHolder = (AddressBookHolder) convertView.getTag();
		}
		// A null village count is shown as "(0)" after the name.
		String count=t.getVillageCount();
		if(count==null){
			count="0";
		}
		chattHolder.name.setText(t.getName()+"("+count+")");
		// Shorter ids show the operation view, so a reused row does not keep it hidden.
		if(t.getId().length()>=12){
			chattHolder.operaIv.setVisibility(View.GONE);
		}else{
			chattHolder.operaIv.setVisibility(View.VISIBLE);
		}
	
		// The listener is set on each bind so the click sends this row's Dept, not one from an
		// earlier use of the recycled view.
		chattHolder.operaIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent("GET_ONE_SUBDEPT_BROADCAST");
				// For this putExtra call, Dept must be Serializable or Parcelable. Receivers of
				// "GET_ONE_SUBDEPT_BROADCAST" read it under "key_message_entity".
				intent.putExtra("key_message_entity", t);
				context.sendBroadcast(intent);
			}
		});
		// Only the row equal to positonSelected gets the danhui color; every other row is reset to
		// transparent, so recycled views lose an old highlight.
		if(positonSelected == position){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.danhui));
		}else{
			convertView.setBackgroundColor(0);
		}
		return convertView;
	}


	class AddressBookHolder extends BaseHolder{
		TextView name = (TextView) findViewById(R.id.name);
		LinearLayout operaIv = (LinearLayout) findViewById(R.id.operation);
		TextView count= (TextView) findViewById(R.id.count);
		public AddressBookHolder(View view) {
			super(view);
		}
	}
}
