package com.melrolix.hndjpt.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.TradePagerAdapter;
import com.ld.tool.viewinject.ViewInject;

/**
 * 掌上农商：销售信息、采购信息两页
 */
public class ZSNSActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.mViewPager)
	ViewPager viewPager;

	@ViewInject(id = R.id.title)
	TextView titleView;

	@ViewInject(id = R.id.btnBack, click = "onClick")
	TextView btnBack;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_zsns);
	}

	@Override
	public void initData() {
		super.initData();
		viewPager.setAdapter(new TradePagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ZsnsPageChangeListener(this));
		// The first page is shown at start, so the title starts at TITLES[0].
		titleView.setText(TradePagerAdapter.TITLES[0]);
	}

	/** 将所有指示点恢复为未选中大小 */
	void clearTitleStyle() {
		// Works only if the title views' ids follow textView_zsns_title1 consecutively, one per
		// entry in TITLES.
		for (int i = 0; i < TradePagerAdapter.TITLES.length; i++) {
			((TextView) findViewById(R.id.textView_zsns_title1 + i)).setTextSize(3);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		}
	}
}
