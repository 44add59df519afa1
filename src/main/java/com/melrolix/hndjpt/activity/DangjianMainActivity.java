package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.FragmentListPagerAdapter;
import com.melrolix.hndjpt.update.UpdateCallback;
import com.melrolix.hndjpt.common.DJEnum;
import com.melrolix.hndjpt.fragment.HelpFragment;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.fragment.MainFindFragment;
import com.melrolix.hndjpt.fragment.MyZoneFragment;
import com.melrolix.hndjpt.utils.MobileRecordSender;
import com.ld.tool.update.UpdateManager;
import com.ld.tool.viewinject.ViewInject;

import io.vov.vitamio.Vitamio;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 *
 */
public class DangjianMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	@ViewInject(id = R.id.viewpager)
	ViewPager viewPager;

	FragmentListPagerAdapter pagerAdapter;

	List<Fragment> fragments = new ArrayList<Fragment>();

	@ViewInject(id = R.id.menu1, click = "onClick")
	LinearLayout menu1;

	@ViewInject(id = R.id.menu2, click = "onClick")
	LinearLayout menu2;
	
	@ViewInject(id = R.id.menu3, click = "onClick")
	LinearLayout menu3;

	@ViewInject(id = R.id.menu4, click = "onClick")
	LinearLayout menu4;

	@ViewInject(id = R.id.bottom_bg)
	LinearLayout bottomBar;
	
	@ViewInject(id = R.id.bottom_icon_1)
	ImageView bottomIcon1;
	
	@ViewInject(id = R.id.bottom_icon_2)
	ImageView bottomIcon2;

	@ViewInject(id = R.id.bottom_icon_3)
	ImageView bottomIcon3;

	@ViewInject(id = R.id.bottom_icon_4)
	ImageView bottomIcon4;

	public static String sessionToken="";
	public static String sessionSecret="";

	@Override
	public void initContentView() {
		setContentView(R.layout.dangjian_main_activity);
	}

	@Override
	public void initData() {
		Fragment f1 = new HomeFragment();
		Fragment f2 = new HelpFragment();
		Fragment f3 = new MainFindFragment();
		Fragment f4 = new MyZoneFragment();
		fragments.add(f1);
		fragments.add(f2);
		fragments.add(f3);
		fragments.add(f4);
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(4);
		viewPager.setOnPageChangeListener(this);
		UpdateManager.getInstance().checkUpdate(new UpdateCallback(),this,true);
		
			try {
				// Extract the bundled native libraries through Vitamio's private extractLibs method
				if(!Vitamio.isInitialized(this)) {
					Class viterma = Class.forName("io.vov.vitamio.Vitamio");
					Method mth = viterma.getDeclaredMethod("extractLibs", Context.class, int.class);
					mth.setAccessible(true);
					
					mth.invoke(viterma, this, R.raw.libarm);
				}
				
			} catch (ExceptionInInitializerError e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int currentItem) {
		if (currentItem == 0) {
			bottomBar.setBackgroundResource(R.drawable.xt_bottombar_bg_1);
			bottomIcon1.setImageResource(R.drawable.xt_bottombar_icon_1_s);
			bottomIcon2.setImageResource(R.drawable.xt_bottombar_icon_2);
			bottomIcon3.setImageResource(R.drawable.xt_bottombar_icon_3);
			bottomIcon4.setImageResource(R.drawable.xt_bottombar_icon_4);
		} else if (currentItem == 1) {
			bottomBar.setBackgroundResource(R.drawable.xt_bottombar_bg_2);
			bottomIcon1.setImageResource(R.drawable.xt_bottombar_icon_1);
			bottomIcon2.setImageResource(R.drawable.xt_bottombar_icon_2_s);
			bottomIcon3.setImageResource(R.drawable.xt_bottombar_icon_3);
			bottomIcon4.setImageResource(R.drawable.xt_bottombar_icon_4);
		}else if (currentItem == 2) {
			bottomBar.setBackgroundResource(R.drawable.xt_bottombar_bg_3);
			bottomIcon1.setImageResource(R.drawable.xt_bottombar_icon_1);
			bottomIcon2.setImageResource(R.drawable.xt_bottombar_icon_2);
			bottomIcon3.setImageResource(R.drawable.xt_bottombar_icon_3_s);
			bottomIcon4.setImageResource(R.drawable.xt_bottombar_icon_4);
			
		} else if (currentItem == 3) {
			bottomBar.setBackgroundResource(R.drawable.xt_bottombar_bg_4);
			bottomIcon1.setImageResource(R.drawable.xt_bottombar_icon_1);
			bottomIcon2.setImageResource(R.drawable.xt_bottombar_icon_2);
			bottomIcon3.setImageResource(R.drawable.xt_bottombar_icon_3);
			bottomIcon4.setImageResource(R.drawable.xt_bottombar_icon_4_s);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == menu1) {
			viewPager.setCurrentItem(0);
			bottomBar.setBackgroundResource(R.drawable.xt_bottombar_bg_1);
			bottomIcon1.setImageResource(R.drawable.xt_bottombar_icon_1_s);
			bottomIcon2.setImageResource(R.drawable.xt_bottombar_icon_2);
			bottomIcon3.setImageResource(R.drawable.xt_bottombar_icon_3);
			bottomIcon4.setImageResource(R.drawable.xt_bottombar_icon_4);
		} else if (v == menu2) {
			viewPager.setCurrentItem(1);
			bottomBar.setBackgroundResource(R.drawable.xt_bottombar_bg_2);
			bottomIcon1.setImageResource(R.drawable.xt_bottombar_icon_1);
			bottomIcon2.setImageResource(R.drawable.xt_bottombar_icon_2_s);
			bottomIcon3.setImageResource(R.drawable.xt_bottombar_icon_3);
			bottomIcon4.setImageResource(R.drawable.xt_bottombar_icon_4);
			MobileRecordSender.sendRecord(DJEnum.帮助.id, DJEnum.帮助.name());
		}else if (v == menu3) {
			viewPager.setCurrentItem(2);
			bottomBar.setBackgroundResource(R.drawable.xt_bottombar_bg_3);
			bottomIcon1.setImageResource(R.drawable.xt_bottombar_icon_1);
			bottomIcon2.setImageResource(R.drawable.xt_bottombar_icon_2);
			bottomIcon3.setImageResource(R.drawable.xt_bottombar_icon_3_s);
			bottomIcon4.setImageResource(R.drawable.xt_bottombar_icon_4);
			MobileRecordSender.sendRecord(DJEnum.发现.id, DJEnum.发现.name());
		} else if (v == menu4) {
			viewPager.setCurrentItem(3);
			bottomBar.setBackgroundResource(R.drawable.xt_bottombar_bg_4);
			bottomIcon1.setImageResource(R.drawable.xt_bottombar_icon_1);
			bottomIcon2.setImageResource(R.drawable.xt_bottombar_icon_2);
			bottomIcon3.setImageResource(R.drawable.xt_bottombar_icon_3);
			bottomIcon4.setImageResource(R.drawable.xt_bottombar_icon_4_s);
			MobileRecordSender.sendRecord(DJEnum.我的.id, DJEnum.我的.name());
		}
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
           Log.e("xx", "-----------------横--------");
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
        	 Log.e("xx", "-----------------竖--------");
        }
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	Log.e("xx", "----------我被销毁了--------");
    	
	} 
    
    static Boolean exitPending=false;
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!exitPending){
				exitPending=true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				Timer timer = new Timer();
				TimerTask task = new ResetFlagTask(this);
				timer.schedule(task, 2000);
			}else{
				sessionToken="";
				sessionSecret="";
				finish();
				System.exit(0);
			}
		}
		return false;
	}
}
