/*
 * Shows learning categories as tabs over a ViewPager, with a welcome image laid on top that fades
 * out. initData schedules the fade on handler2 and starts a worker thread. That thread downloads a
 * JSON array of LearningEducationType and fills typeList in a fixed order: a NEW_VIDEO entry, then
 * the parsed entries, then a LEARN_PLAN entry. After a fetch with no exception, the thread posts
 * to handler, which builds the pager adapter from typeList on the main thread and binds the tab
 * indicator to the pager.
 */
package com.melrolix.hndjpt.activity;

import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.LearneducationPagerAdapter;
import com.melrolix.hndjpt.entity.LearningEducationType;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.ld.tool.viewinject.ViewInject;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.socialize.utils.Log;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 	学习教育
 */
public class LearningEducationActivity_ extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
	@ViewInject(id=R.id.mViewPager)
	ViewPager mViewPager;
	
	@ViewInject(id=R.id.bottomBar)
	TabPageIndicator bottomBar;
	
	@ViewInject(id=R.id.welcome_img)
	ImageView welcome_img;
	
	LearneducationPagerAdapter adapter;
	
	public static final String NEW_VIDEO="最新推荐";
	public static final String LEARN_PLAN="学习计划";
	
	/**
	 * Written only by the worker thread and read by handler after its message arrives. The fixed
	 * entries bracket the server's entries, so a response with two types gives four tabs.
	 */
	List<LearningEducationType> typeList=new ArrayList<LearningEducationType>();
	
	@ViewInject(id=R.id.btnBack,click="onClick")
	TextView btnBack;
	
	@Override
	public void initContentView() {
		setContentView(R.layout.learneducation_activity_);
	}

	@Override
	public void initView() {
		super.initView();
	}
	
	@Override
	public void initData() {
 		super.initData();
 		// The fade starts 5000 ms after initData whether or not the category fetch has finished.
 		handler2.sendEmptyMessageDelayed(0, 5000);
 		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url="http://203.0.113.10:8081/vod_json/vod.json";
					String respStr = AndroidClient.doGetWithString(url);
					LearningEducationType newVideoType=new LearningEducationType();
					newVideoType.setName(NEW_VIDEO);
					typeList.add(newVideoType);
					// If the parse yields null, only the two fixed entries remain, so the pager
					// shows just those two tabs.
					List<LearningEducationType> parsedList = JSON.parseArray(respStr, LearningEducationType.class);
					if (parsedList != null) {
						typeList.addAll(parsedList);
					}
					LearningEducationType learningType=new LearningEducationType();
					learningType.setName(LEARN_PLAN);
					typeList.add(learningType);
					// Reached only when nothing above threw. On JSONException or AppException no
					// message is sent, so no adapter is set and this code never makes bottomBar
					// visible.
					handler.sendEmptyMessage(0);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * A Handler created with no arguments binds to the looper of the thread that builds the
	 * activity, so handleMessage runs on the UI thread.
	 */
	Handler handler2=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Sets alpha to zero over 500 ms. The view is not removed, so it keeps its place in
			// the layout.
			ViewPropertyAnimator.animate(welcome_img).setDuration(500).alpha(0.f);
		};
	};
	
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Runs on the UI thread, which the fragment manager and the view calls below require.
			adapter = new LearneducationPagerAdapter(getSupportFragmentManager(),typeList);
			mViewPager.setAdapter(adapter);
			// Keeps four pages on each side of the current one alive instead of recreating them
			// when the user swipes.
			mViewPager.setOffscreenPageLimit(4);
			bottomBar.setVisibility(View.VISIBLE);
			// The adapter must be set before this call, because the indicator builds its tabs from
			// the pager's adapter.
			bottomBar.setViewPager(mViewPager);
		};
	};
	
	@Override
	public void initListener() {
		super.initListener();
		mViewPager.setOnPageChangeListener(this);
	}

	public void getScrollY(int scrollY) {
	}
	
	@Override
	public void onClick(View v) {
		if(v==btnBack){finish();}
	}
	
	private void chooseItem2(){
		
	}
	
	private void chooseItem1(){
		
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 横屏/竖屏
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e("xx", "-----------------横--------");
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e("xx", "-----------------竖--------");
		}
	}
}
