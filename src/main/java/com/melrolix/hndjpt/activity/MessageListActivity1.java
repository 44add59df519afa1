/*
 * Tabbed approval-record screen with the same layout as MessageListActivity, but its pages come
 * from ApprovalStatusPagerAdapter. The title is chosen from HomeFragment.selectedIndex, read once
 * in initData, and a click on the button opens NoticeArgumentCreatActivity with position 10.
 */
package com.melrolix.hndjpt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.ApprovalStatusPagerAdapter;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.ld.tool.viewinject.ViewInject;
import com.viewpagerindicator.TabPageIndicator;

public class MessageListActivity1 extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(id = R.id.status_indicator)
	TabPageIndicator tabIndicator;
	@ViewInject(id = R.id.mViewPager)
	ViewPager viewPager;

	@ViewInject(id = R.id.backBtn, click = "onClick")
	TextView backButton1;
	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backText;
	@ViewInject(id = R.id.changeRolesBtn, click = "onClick")
	TextView changeRolesButton;

	@ViewInject(id = R.id.title)
	TextView titleText;

	@Override
	public void initContentView() {
		setContentView(R.layout.message_list_view_activity);
	}

	@Override
	public void initData() {
		super.initData();
		viewPager.setAdapter(new ApprovalStatusPagerAdapter(
				getSupportFragmentManager()));
		// Binding the indicator after setting the adapter lets it create one tab per page.
		tabIndicator.setViewPager(viewPager);
		// Index 0 gives the approval-record title, and any other index gives the notice title.
		if (HomeFragment.selectedIndex == 0) {
			changeRolesButton.setVisibility(View.GONE);
			titleText.setText("审核记录");
		} else {
			changeRolesButton.setVisibility(View.VISIBLE);
			titleText.setText("通知公告");
			// The last call wins, so the button ends up hidden in this branch as well.
			changeRolesButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		super.initView();

	}

	/**
	 * The empty body replaces the inherited version, since super is not called.
	 */
	@Override
	public void initListener() {
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		if ((view == this.backButton1) || (view == this.backText)) {
			this.finish();
		}
		// Opens the creation screen with 10 under "key_4_message_position"; while the button is
		// hidden it cannot be clicked.
		if (view == this.changeRolesButton) {
			Intent intent = new Intent();
			intent.putExtra("key_4_message_position", 10);
			intent.setClass(this, NoticeArgumentCreatActivity.class);
			this.startActivity(intent);
		}

	}

}
