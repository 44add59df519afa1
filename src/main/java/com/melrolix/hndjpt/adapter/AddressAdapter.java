/*
 * Shows a flat list of DeptAndMemberEntity in which entries whose name is one character become
 * index header rows and all other entries become member rows with name, mobile and optional
 * badges. Each getView call inflates a new row of the matching kind instead of reusing
 * convertView, so a header view is never rebound as a member row. The isShowOpera flag is fixed at
 * construction and decides whether the call and free views appear at all.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;

import java.util.List;

public class AddressAdapter extends android.widget.BaseAdapter {
	private Context context;
	private ViewHolder viewHolder;
	private List<DeptAndMemberEntity> list;
	/**
	 * Stays false with the two-argument constructor, which removes both the call view and the free
	 * view from every member row.
	 */
	private boolean isShowOpera = false;
	
	public AddressAdapter(Context context,List<DeptAndMemberEntity> list) {
		this.context = context;
		this.list = list;
	}
	
	public AddressAdapter(Context context,List<DeptAndMemberEntity> list,boolean isShowOpera) {
		this.context = context;
		this.list = list;
		this.isShowOpera = isShowOpera;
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
	
	/**
	 * The first row cannot be clicked or selected; every later row follows the base class rule.
	 */
	@Override
	public boolean isEnabled(int position) {
		if(position == 0){
			return false;
		}else{
			return super.isEnabled(position);
		}
	}

	@Override
	public View  getView(int position, View convertView, ViewGroup parent) {
		final DeptAndMemberEntity entity = list.get(position);
		String item = entity.getName();
		
		// A new holder is made on every call and kept in the shared field only until the next
		// call; it is never attached to the view as a tag.
		viewHolder = new ViewHolder();
		// single-character names are index headers
		if(item.length() == 1){
			convertView = LayoutInflater.from(context).inflate(R.layout.address_index, null);
			viewHolder.indexTv = (TextView) convertView.findViewById(R.id.indexTv);
		}else{
			convertView = LayoutInflater.from(context).inflate(R.layout.address_item, null);
			viewHolder.itemTv = (TextView) convertView.findViewById(R.id.itemTv);
			viewHolder.freeTv = (TextView) convertView.findViewById(R.id.freeTv);
			viewHolder.mobileTv = (TextView) convertView.findViewById(R.id.mobileTv);
			viewHolder.callTv = (TextView) convertView.findViewById(R.id.call);
			viewHolder.cbssTv = (TextView) convertView.findViewById(R.id.cbss_tv);
		}
		if(item.length() == 1){
			viewHolder.indexTv.setText(list.get(position).getName());
		}else{
			viewHolder.itemTv.setText(list.get(position).getName());
			viewHolder.mobileTv.setText(list.get(position).getMobile());
			// Only the type "认证" shows the cbss badge. Because the literal is the receiver of
			// equals, any other type, null included, hides the badge.
			if("认证".equals(entity.getType())){
				viewHolder.cbssTv.setVisibility(View.VISIBLE);
			}else{
				viewHolder.cbssTv.setVisibility(View.GONE);
			}
			
			if(isShowOpera){
				viewHolder.callTv.setVisibility(View.VISIBLE);
				// Any value other than "true", null included, keeps freeTv's space but hides it.
				// With isShowOpera off, freeTv is removed with GONE instead.
				if("true".equals(entity.getIsVpn())){
					viewHolder.freeTv.setVisibility(View.VISIBLE);
				}else{
					viewHolder.freeTv.setVisibility(View.INVISIBLE);
				}
				
			}else{
				viewHolder.freeTv.setVisibility(View.GONE);
				viewHolder.callTv.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
	
	private class ViewHolder{
		private TextView indexTv;
		
		private TextView itemTv;
		private TextView freeTv;
		private TextView mobileTv;
		private TextView callTv;
		private TextView cbssTv;
	}

}
