/*
 * Feeds a ViewPager from a caller-supplied fragment list, one page per fragment, with titles taken
 * from ChannelManage.channels at the same index. setFragments swaps the list and notifies the
 * pager. Because getItemPosition always returns POSITION_NONE, each notify drops every existing
 * page and requests it again through getItem.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melrolix.hndjpt.entity.ChannelManage;
import com.melrolix.hndjpt.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻页的频道栏适配器
 */
public final class ChannelPagerAdapter extends FragmentStatePagerAdapter {

	List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Stores the given list itself and notifies; titles still come from ChannelManage.channels, so
	 * that list must be at least as long and in the same order.
	 */
	public void setFragments(List<Fragment> list) {
		this.fragments = list;
		notifyDataSetChanged();
	}

	public ChannelPagerAdapter(FragmentManager fragment, List<Fragment> fragmentList) {
		super(fragment);
		fragments = fragmentList;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	Map<Integer, BaseFragment> fragmentCache = new HashMap<Integer, BaseFragment>();

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells FragmentStatePagerAdapter that every page has moved away, so after
		// notifyDataSetChanged all pages are rebuilt from the current list.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Indexes the static channel list by page position; if it is shorter than the fragment
		// list, this throws IndexOutOfBoundsException.
		return ChannelManage.channels.get(position).getName();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

}
