package com.melrolix.hndjpt.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.ChannelPagerAdapter;
import com.melrolix.hndjpt.entity.ChannelManage;
import com.melrolix.hndjpt.graphics.FontAwesome;

final class MainFindHandler extends Handler {

	final MainFindFragment fragment;

	MainFindHandler(MainFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The first message creates and attaches the adapter. Later ones swap the fragments inside
		// the existing adapter.
		if (fragment.pagerAdapter == null) {
			fragment.pagerAdapter = new ChannelPagerAdapter(fragment.getChildFragmentManager(), MainFindFragment.createFragments());
			fragment.pager.setAdapter(fragment.pagerAdapter);
		} else {
			fragment.pagerAdapter.setFragments(MainFindFragment.createFragments());
		}
		// A limit equal to the channel count keeps every page alive, so web pages keep their state
		// while swiping.
		fragment.pager.setOffscreenPageLimit(ChannelManage.channels.size());
		
		// Dots are rebuilt from scratch, one per channel. Only the first gets size 6, matching
		// setCurrentItem(0) below.
		fragment.pointList.removeAllViews();
		for (int i = 0; i < ChannelManage.channels.size(); i++) {
			FontAwesome point = (FontAwesome) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.point_view, fragment.pointList, false);
			point.setTextSize(3);
			if (i == 0) {
				point.setTextSize(6);
			}
			fragment.pointList.addView(point);
		}
		
		fragment.titleView.setText(ChannelManage.channels.get(0).getName());
		fragment.pager.setCurrentItem(0);
		fragment.dataLoaded = true;
	}
}
