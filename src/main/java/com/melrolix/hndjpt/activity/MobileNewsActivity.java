/*
 * Hosts a news list fragment declared in its layout and, in initData, gives that fragment the
 * address it loads from; the back icon and its text label both close the screen.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.fragment.NewsListFragment;
import com.melrolix.hndjpt.graphics.IconFont;
import com.ld.tool.viewinject.ViewInject;

public class MobileNewsActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(click="onClick",id=R.id.backBtn)
	IconFont backBtn;
	@ViewInject(click="onClick",id=R.id.backBtnText)
	TextView backBtnText;
	@Override
	public void initContentView() {
		setContentView(R.layout.mobile_news_list_fragment);
	}

	@Override
	public void initListener() {
		super.initListener();
		
	}

	/**
	 * The fragment is found in the layout set by initContentView, so that layout must already be
	 * inflated when this runs.
	 */
	@Override
	public void initData() {
		super.initData();
		((NewsListFragment)mFragmentManager.findFragmentById(R.id.mobileNewsFragment)).setUrl("http://203.0.113.10:8081/sms/rest/news/shoujibao/list");
	}

	@Override
	public void onClick(View v) {
		if(v==backBtn||v==backBtnText){
			finish();
		}
		
	}

}
