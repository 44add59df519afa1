/*
 * Gives a pager two fixed pages whose count and titles come from the type array. Each page is
 * built by MessageListFragment1.newInstance with its index: 0 for 待审核 and 1 for 已审核.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrolix.hndjpt.fragment.MessageListFragment1;

public class MessageViewPagerAdapter1 extends FragmentPagerAdapter {
	public static final String[] type = new String[]{"待审核","已审核"};

	public MessageViewPagerAdapter1(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return MessageListFragment1.newInstance(position);
	}

	@Override
	public int getCount() {
		return type.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return type[position];
	}

}
