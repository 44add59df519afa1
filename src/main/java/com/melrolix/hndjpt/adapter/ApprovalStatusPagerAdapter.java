/*
 * Builds a two-tab pager whose pages are ApprovedMessageListFragment instances created with their
 * tab index and titled from pendingTabTitles.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrolix.hndjpt.fragment.ApprovedMessageListFragment;

/**
 * 审批状态
 */
public final class ApprovalStatusPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The array length sets the page count, and each entry titles the tab at the same index, so
	 * adding a title also adds a page.
	 */
	public static final String[] pendingTabTitles = new String[]{"待审核","已审核"};
	
	public ApprovalStatusPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return pendingTabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// The fragment receives the tab position, so position 0 and 1 map to the two titles above.
		return ApprovedMessageListFragment.newInstance(position);
	}

	@Override
     public CharSequence getPageTitle(int position) {
		return pendingTabTitles[position];
	}

}
