package com.melrolix.hndjpt.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.LearningPagerAdapter;
import com.melrolix.hndjpt.adapter.VideoTypeAdapter;
import com.melrolix.hndjpt.entity.NewVideoType;
import com.melrolix.hndjpt.entity.VideoTypeEntity;
import com.ld.tool.viewinject.ViewInject;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.socialize.utils.Log;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 	学习教育
 */
public class LearningEducationActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
	@ViewInject(id=R.id.mViewPager)
	ViewPager mViewPager;
	
	@ViewInject(id=R.id.bottomBar)
	TabPageIndicator bottomBar;
	
	@ViewInject(id=R.id.welcome_img)
	ImageView welcome_img;
	
	LearningPagerAdapter adapter;
	
	/** 视频分类（旧版首页读写） */
	public static List<VideoTypeEntity> allType = new ArrayList<VideoTypeEntity>();
	
	/** 学习视频页取到的视频分类 */
	List<NewVideoType> videoTypes = new ArrayList<NewVideoType>();
	
	@ViewInject(id=R.id.btnBack,click="onClick")
	TextView btnBack;
	
	@ViewInject(id=R.id.typeBtn,click="onClick")
	View typeBtn;
	
	@ViewInject(id=R.id.typeArrow)
	View typeArrow;
	
	PopupWindow typePopup;
	
	VideoTypeAdapter typeAdapter;
	
	Handler typeHandler = new LearningEducationHandler(this);
	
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
 		// The welcome image fades out 5 s after data setup, through handler2.
 		handler2.sendEmptyMessageDelayed(0, 5000);
 		adapter = new LearningPagerAdapter(getSupportFragmentManager());
 		mViewPager.setAdapter(adapter);
 		bottomBar.setViewPager(mViewPager);
 		// 分类弹窗：列出视频分类，点击进入该分类的视频系列
 		View popupView = getLayoutInflater().inflate(R.layout.learneducation_type_popup, null);
 		ListView typeList = (ListView) popupView.findViewById(R.id.typeList);
 		typeList.setAdapter(typeAdapter = new VideoTypeAdapter(this, videoTypes));
 		typeList.setOnItemClickListener(new VideoTypeClickListener(this));
 		// Focusable, so the popup takes touches and the back key. The background drawable lets
 		// outside touches dismiss it.
 		typePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
 		typePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
 		typePopup.setOutsideTouchable(true);
 		typePopup.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * Ignores the message content: any message fades the welcome image.
	 */
	Handler handler2=new Handler(){
		public void handleMessage(android.os.Message msg) {
			ViewPropertyAnimator.animate(welcome_img).setDuration(500).alpha(0.f);
		};
	};
	
	@Override
	public void initListener() {
		super.initListener();
		mViewPager.setOnPageChangeListener(this);
	}

	public void getScrollY(int scrollY) {
	}
	
	/** 学习视频页取到分类后显示分类按钮 */
	public void showTypeBtn() {
		typeBtn.setVisibility(View.VISIBLE);
	}
	
	/**
	 * typeAdapter was built on the list held at initData, so reassigning this field alone does not
	 * change the popup. updateVideoTypes passes the new list to the adapter.
	 */
	public void setVideoTypes(List<NewVideoType> videoTypes) {
		this.videoTypes = videoTypes;
		typeHandler.sendEmptyMessage(0);
	}
	
	/**
	 * typeAdapter is set in initData. Calling this earlier fails.
	 */
	static void updateVideoTypes(LearningEducationActivity activity, List<NewVideoType> videoTypes) {
		activity.typeAdapter.updateData(videoTypes);
	}
	
	@Override
	public void onClick(View v) {
		if(v==btnBack){finish();}
		if(v==typeBtn){
			typePopup.showAsDropDown(typeBtn);
			// Turns the arrow from 0 to 90 degrees while the popup is open.
			ObjectAnimator.ofFloat(typeArrow, "rotation", new float[]{0.0f, 90.0f}).setDuration(500).start();
		}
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
		// Only called for changes the manifest declares as handled here. Otherwise the activity is
		// recreated. This only logs.
		super.onConfigurationChanged(newConfig);
		// 横屏/竖屏
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e("xx", "-----------------横--------");
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e("xx", "-----------------竖--------");
		}
	}
}
