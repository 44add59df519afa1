/*
 * Gives one LiveVideoFragment page per VideoColumnEntity column, titled with the column title.
 * Each fragment gets its column's url and its position as the broadcast type. getItem builds a
 * fragment once per position and keeps it in fragmentCache, so later requests for that position
 * return the same instance.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melrolix.hndjpt.entity.VideoColumnEntity;
import com.melrolix.hndjpt.fragment.LiveVideoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频页的频道栏适配器
 */
public final class VideoColumnPagerAdapter extends FragmentStatePagerAdapter {

	private List<VideoColumnEntity> columns = new ArrayList<VideoColumnEntity>();

	
	public VideoColumnPagerAdapter(FragmentManager fragment, List<VideoColumnEntity> columnTitles) {
		super(fragment);
		// Keeps the caller's list itself, so the page count follows that list.
		this.columns = columnTitles;
	}

	@Override
	public int getCount() {
		return columns.size();
	}

	@Override
	public Fragment getItem(int position) {
		// For position 2, the first call builds a fragment with column 2's url and type 2, and
		// each later call returns that cached fragment.
		LiveVideoFragment videoFragment = fragmentCache.get(position);
		if (videoFragment == null) {
			videoFragment = new LiveVideoFragment();
			videoFragment.setUrl(columns.get(position).getUrl());
			videoFragment.setBroadcastType(position);
			fragmentCache.put(position, videoFragment);
		}
		return videoFragment;
	}
	
	/**
	 * Initialised with the other fields before the constructor body runs, so getItem can use it
	 * even though it is declared below.
	 */
	Map<Integer,LiveVideoFragment> fragmentCache = new HashMap<Integer,LiveVideoFragment>();

	@Override
	public int getItemPosition(Object object) {
		// On notifyDataSetChanged every page is dropped and requested again, and getItem then
		// returns the cached fragment for each position rather than a new one.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return columns.get(position).getTitle();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

}
