/*
 * Keeps an agricultural-info pager's title strip in step with the selected page. On each selection
 * it resets all title styles, enlarges the new page's title, shows its text from
 * NewsPagerAdapter.TITLES and fades it in. The scroll callbacks do nothing.
 */
package com.melrolix.hndjpt.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.NewsPagerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

final class AgriculturalPageChangeListener implements ViewPager.OnPageChangeListener {
	final AgriculturalInfoActivity activity;

	AgriculturalPageChangeListener(AgriculturalInfoActivity agriculturalInfoActivity) {
		this.activity = agriculturalInfoActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// Styles are reset first so only the new title stays large. The title view's id is the
		// first title id plus the page index, so page 2 uses the id two above
		// textView_agricultural_title1.
		activity.clearTitleStyle();
		((TextView)activity.findViewById(R.id.textView_agricultural_title1+position)).setTextSize(6);
		activity.titleView.setText(NewsPagerAdapter.TITLES[position]);
		// Fades alpha from 0 to 1 over 500 ms.
		ObjectAnimator.ofFloat(activity.titleView, "alpha", 0,1).setDuration(500).start();
	}

}
