/*
 * Updates the find fragment's header when the ViewPager selects a page. It resets the indicator
 * dots, hides the city selector, clears the title's click listener and enlarges the dot for the
 * chosen page. It also shows three extra items only from the fourth page on and fades in the
 * matching channel's title from ChannelManage.channels. The scroll callbacks do nothing.
 */
package com.melrolix.hndjpt.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.entity.ChannelManage;
import com.nineoldandroids.animation.ObjectAnimator;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	TabPageChangeListener(MainFindFragment fragment){
		channelFragment = fragment;
	}

	private final MainFindFragment channelFragment;

			@Override
			public final void onPageScrollStateChanged(final int state) { }

			@Override
			public final void onPageScrolled(final int state, final float positionOffset,
					final int positionOffsetPixels) { }

			@Override
			public final void onPageSelected(final int position) {
				// 设置标题
				channelFragment.resetPointSizes();
				channelFragment.citySelect.setVisibility(View.GONE);
				channelFragment.titleView.setOnClickListener(null);
				// Position equal to the child count also passes, but getChildAt then returns null
				// and the null test skips it. For example, with 5 dots, position 5 changes no
				// text.
				if (position<=channelFragment.pointList.getChildCount()) {
					TextView text = (TextView) channelFragment.pointList.getChildAt(position);
					if (text!=null) {
						text.setTextSize(6.0f);
					}
				}

				// Pages 0 to 2 hide item1 to item3, and index 3 and above shows them.
				if (position >= 3) {
					channelFragment.item1.setVisibility(View.VISIBLE);
					channelFragment.item2.setVisibility(View.VISIBLE);
					channelFragment.item3.setVisibility(View.VISIBLE);
				} else {
					channelFragment.item1.setVisibility(View.GONE);
					channelFragment.item2.setVisibility(View.GONE);
					channelFragment.item3.setVisibility(View.GONE);
				}

				// Pages beyond the channel list keep the previous title text, although its click
				// listener was already cleared above.
				if (position<ChannelManage.channels.size()) {
					channelFragment.titleView.setText(ChannelManage.channels.get(position).getName());
					ObjectAnimator.ofFloat(channelFragment.titleView, "alpha", 0.0f,1.0f).setDuration(500).start();
				}
			}
		}
