/*
 * Pager adapter that serves fragments from a list supplied by the caller, one page per element, in
 * list order.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
	List<Fragment> fragments = new ArrayList<Fragment>();

	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// Keeps the caller's list by reference and replaces the default empty list, so getCount
		// follows the caller's list as it changes.
		this.fragments = fragments;
	}

	@Override
	public final Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	@Override
	public final int getCount() { return fragments.size(); }
}
