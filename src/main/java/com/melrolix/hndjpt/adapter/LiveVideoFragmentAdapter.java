/*
 * Supplies a pager with one LiveVideoFragment per VideoColumnEntity, each set up with that
 * entity's URL and with its position as the broadcast type, and uses the entity titles as tab
 * titles. Fragments are cached by position so getItem reuses the same one per page. Returning
 * POSITION_NONE makes the pager treat every page as removed whenever notifyDataSetChanged is
 * called.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.melrolix.hndjpt.entity.VideoColumnEntity;
import com.melrolix.hndjpt.fragment.LiveVideoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoFragmentAdapter extends FragmentStatePagerAdapter {
	/**
	 * Keys are page positions; entries are never removed here, so a position keeps the fragment
	 * and URL it got on first request.
	 */
	Map<Integer,LiveVideoFragment> map = new  HashMap<Integer,LiveVideoFragment>();
	private List<VideoColumnEntity> list = new ArrayList<VideoColumnEntity>();
	public LiveVideoFragmentAdapter(FragmentManager fm,List<VideoColumnEntity> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		LiveVideoFragment fragment = map.get(position);
		if(fragment == null){
		    fragment = new LiveVideoFragment();
		    fragment.setUrl(list.get(position).getUrl());
			fragment.setBroadcastType(position);
			map.put(position, fragment);
		}
	
		return fragment;
	}
	@Override
	public Object instantiateItem(ViewGroup container,int position){
		return super.instantiateItem(container, position);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
	   return PagerAdapter.POSITION_NONE;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return list.get(position).getTitle();
	}

}
