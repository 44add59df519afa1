/*
 * Shows photos full screen: initData reads a list of photo paths and a start position from the
 * launching intent and passes both to TitleFragmentPagerAdapter for the ViewPager.
 */
package com.melrolix.hndjpt.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.TitleFragmentPagerAdapter;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;

public class PhotoWatchActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.back_btn, click = "onClick")
	TextView backBtn;
	@ViewInject(id = R.id.viewpager)
	ViewPager viewPager;
	ArrayList<String> photoPaths;
	int position;

	@Override
	public void initContentView() {
		setContentView(R.layout.photo_watch_pager);

	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		super.initData();
		photoPaths = (ArrayList<String>) getIntent().getSerializableExtra("select_result");
		// The position defaults to 0 when the extra is absent. The pager itself is always set to
		// page 0, so only the adapter uses this position.
		position = getIntent().getIntExtra("KEY_POSITION", 0);
		viewPager.setAdapter(new TitleFragmentPagerAdapter(getSupportFragmentManager(),photoPaths,position));
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}
	}

}
