package com.melrolix.hndjpt.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.NewsPagerAdapter;
import com.ld.tool.viewinject.ViewInject;

/**
 * 农业资讯：农事早知道、致富经、农业科技三页视频
 */
public class AgriculturalInfoActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.mViewPager)
	ViewPager viewPager;

	@ViewInject(id = R.id.title)
	TextView titleView;

	@ViewInject(id = R.id.btnBack, click = "onClick")
	TextView btnBack;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_agricultural);
	}

	@Override
	public void initData() {
		super.initData();
		viewPager.setAdapter(new NewsPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new AgriculturalPageChangeListener(this));
		// The pager opens on page 0, so the title starts with the first entry.
		titleView.setText(NewsPagerAdapter.TITLES[0]);
	}

	/** 将所有指示点恢复为未选中大小 */
	void clearTitleStyle() {
		// Requires the indicator views' ids to be consecutive from textView_agricultural_title1,
		// one per entry of TITLES. Size 3 is the unselected size.
		for (int i = 0; i < NewsPagerAdapter.TITLES.length; i++) {
			((TextView) findViewById(R.id.textView_agricultural_title1 + i)).setTextSize(3);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		}
	}
}
