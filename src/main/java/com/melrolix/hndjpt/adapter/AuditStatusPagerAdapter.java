/*
 * Builds a two-tab pager whose pages are MessageListFragment instances created with their tab
 * index and titled from auditTabTitles.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrolix.hndjpt.fragment.MessageListFragment;

/**
 * 审核状态
 */
public final class AuditStatusPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The array length sets the page count, and the index of each title is the value passed to
	 * MessageListFragment.newInstance.
	 */
	public static final String[] auditTabTitles = new String[]{"审核中","已审核"};
	
	public AuditStatusPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return auditTabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		return MessageListFragment.newInstance(position);
	}

	@Override
     public CharSequence getPageTitle(int position) {
		return auditTabTitles[position];
	}

}
