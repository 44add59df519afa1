/*
 * Adds view recycling to BaseAdapter. A row is built with initView(position, parent) only when
 * convertView is null, and its holder is stored as the view tag. A recycled row gets its holder
 * back from that tag, and bindDate2View then fills it with the item at that position.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.List;

public abstract class BaseAdapter_<T extends Serializable> extends BaseAdapter<T> {
	
	public BaseAdapter_(Context context) {
		super(context);
	}

	public BaseAdapter_(Context context, List<T> list) {
		super(context,list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder baseHolder;
		View view = convertView;
		if(view == null){
			view = initView(position,parent);
			baseHolder = getHolder(view);
			view.setTag(baseHolder);
		}else{
			baseHolder = (BaseHolder) view.getTag();
		}
		bindDate2View(baseHolder,position,list.get(position));
		return view;
	}
	
	/**
	 * 初始化具体的视图
	 */
	public abstract View initView(int position,ViewGroup parent);
	
	/**
	 * Returns null because this class builds its rows through initView(position, parent) instead.
	 */
	@Override
	public View initView(LayoutInflater inflater) {
		return null;
	}

}
