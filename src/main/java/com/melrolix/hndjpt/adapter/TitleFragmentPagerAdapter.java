/*
 * Pager adapter that shows one SplashImageFragment for each entry of titles, using the entry as
 * that page's image path.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melrolix.hndjpt.fragment.SplashImageFragment;

import java.util.ArrayList;
import java.util.List;

public final class TitleFragmentPagerAdapter extends FragmentStatePagerAdapter {
	List<String> titles = new ArrayList<String>();
	/**
	 * -1 means each page gets its own position as its title index; any other value is given to
	 * every page.
	 */
	int startPosition = -1;

	public TitleFragmentPagerAdapter(FragmentManager fm, List<String> titles) {
		super(fm);
		this.titles = titles;
	}

	public TitleFragmentPagerAdapter(FragmentManager fm, List<String> titles, int startPosition) {
		super(fm);
		this.titles = titles;
		this.startPosition = startPosition;
	}

	@Override
	public final Fragment getItem(int position)
	{
		// Returns an unconfigured fragment; instantiateItem sets it up afterwards.
		return new SplashImageFragment();
	}

	@Override
	public final int getCount() { return titles.size(); }

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The fragment is configured after the super call, so both new and restored fragments
		// receive the path and indices.
		SplashImageFragment f = (SplashImageFragment) super.instantiateItem(container, position);
		f.setImagePath(titles.get(position));
		if (startPosition != -1)
			f.setTitleIndex(startPosition);
		else
			f.setTitleIndex(position);
		f.setSourceIndex(titles.size());
		return f;
	}
	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
