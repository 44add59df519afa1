package com.melrolix.hndjpt.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.BaseLazyFragment;
import com.melrolix.hndjpt.activity.ChannelActivity;
import com.melrolix.hndjpt.adapter.ChannelPagerAdapter;
import com.melrolix.hndjpt.common.UserInfoStore;
import com.melrolix.hndjpt.entity.ChannelManage;
import com.ld.tool.viewinject.ViewInject;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻
 */
public final class MainFindFragment extends BaseLazyFragment implements OnClickListener {

	@ViewInject (id = R.id.mViewPager) 
	ViewPager pager;
	ChannelPagerAdapter pagerAdapter;
	
	@ViewInject (id = R.id.title) 
	TextView titleView;
	
	@ViewInject (id = R.id.citySelect) 
	ImageView citySelect;
	
	@ViewInject (id = R.id.subscribeBtn, click = "onClick")
	TextView subscribeBtn;
	
	@ViewInject (id = R.id.pointList) 
	LinearLayout pointList;
	
	@ViewInject (id = R.id.item1, click = "onClick") 
	TextView item1;
	
	@ViewInject (id = R.id.item2, click = "onClick") 
	TextView item2;
	
	@ViewInject (id = R.id.item3, click = "onClick") 
	TextView item3;
	
	/**
	 * Static so it is shared by every instance. It is read here and by NewsListFragment2.onResume.
	 */
	public static boolean subscribeChanged = false;
	UserInfoStore loader;
	String collectionKey = "collectionKey";
	
	Handler handler = new MainFindHandler(this);

	static {
		// Runs once per class load, putting these three channels at indices 0 to 2.
		// createFragments and MainFindHandler rely on that order and on index 0 existing.
		ChannelManage.channels.add(ChannelManage.ChannelEnum.共产党员网.getChannelItem());
		ChannelManage.channels.add(ChannelManage.ChannelEnum.河南党教服务网.getChannelItem());
		ChannelManage.channels.add(ChannelManage.ChannelEnum.共产党员手机报.getChannelItem());
	}

	// 将所有指示点恢复为未选中大小
	void resetPointSizes() {
		int count = pointList.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView point = (TextView) pointList.getChildAt(i);
			if (point != null) {
				// 3 is the size of an unselected dot; MainFindHandler uses 6 for the selected one.
				point.setTextSize(3);
			}
		}
	}
	
	/**
	 * The fragment type depends on channel position. Indices 0 and 1 get a base URL plus the
	 * channel path, index 2 uses its URL as given, and index 3 onward become web pages.
	 */
	static List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < ChannelManage.channels.size(); i++) {
			BaseFragment fragment = null;
			// setType only ever receives 0 or 1 here.
			if (i < 2) {
				NewsListFragment2 f = new NewsListFragment2();
				f.setType(i);
				f.url = "http://203.0.113.10:8080/sms" + ChannelManage.channels.get(i).getUrl();
				fragment = f;
			} else if (i == 2) {
				NewsListFragment f = new NewsListFragment();
				f.url = ChannelManage.channels.get(i).getUrl(); // 手机报的地址是完整地址
				fragment = f;
			} else if (i > 2) {
				DingyueWebFragment f = new DingyueWebFragment();
				f.url = ChannelManage.channels.get(i).getUrl();
				fragment = f;
			}
			fragments.add(fragment);
		}
		return fragments;
	}
	
	@Override
	protected final View createView(ViewGroup parent) {
		return inflater.inflate(R.layout.fragment_find, parent, false);
	}

	@Override
	public final void loadData() {
		loader = new UserInfoStore();
		
		// The channel list is read on a background thread, so the pager is not built here.
		new Thread(new ChannelListLoader(this)).start();
		
		item1.setVisibility(View.GONE);
		item2.setVisibility(View.GONE);
		item3.setVisibility(View.GONE);
		
		// view pager
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
	}
	
	@Override
	public final void onClick(View v) {
		if (v == titleView) {
			
		} else if (v == subscribeBtn) {
			startActivity(new Intent(getActivity(), ChannelActivity.class));
		} else if (v == item1) {
			// 后退
			Fragment fragment = pagerAdapter.getItem(pager.getCurrentItem());
			// Back, forward and refresh only act on web pages; on the news lists they do nothing.
			if (fragment == null) {
				return;
			}
			if (fragment instanceof DingyueWebFragment) {
				DingyueWebFragment webFragment = (DingyueWebFragment)fragment;
				if (webFragment.webView != null && webFragment.webView.canGoBack()) {
					webFragment.webView.goBack();
				}
				// Keyframes 0, -20, 0 repeated give three nudges in 1000 ms. They run even when
				// there is no history to go back to.
				ObjectAnimator.ofFloat(item1, "translationX", 0, -20, 0, -20, 0, -20, 0).setDuration(1000).start();
				ObjectAnimator.ofFloat(item1, "alpha", 1, 0, 1, 0, 1, 0, 1).setDuration(1000).start();
			}
		} else if (v == item2) {
			// 前进
			Fragment fragment = pagerAdapter.getItem(pager.getCurrentItem());
			if (fragment == null) {
				return;
			}
			if (fragment instanceof DingyueWebFragment) {
				DingyueWebFragment webFragment = (DingyueWebFragment)fragment;
				if (webFragment.webView != null && webFragment.webView.canGoForward()) {
					webFragment.webView.goForward();
				}
				ObjectAnimator.ofFloat(item2, "translationX", 0, 20, 0, 20, 0, 20, 0).setDuration(1000).start();
				ObjectAnimator.ofFloat(item2, "alpha", 1, 0, 1, 0, 1, 0, 1).setDuration(1000).start();
			}
		} else if (v == item3) {
			// 刷新
			Fragment fragment = pagerAdapter.getItem(pager.getCurrentItem());
			if (fragment == null) {
				return;
			}
			if (fragment instanceof DingyueWebFragment) {
				DingyueWebFragment webFragment = (DingyueWebFragment)fragment;
				webFragment.webView.reload(); // 刷新
				ObjectAnimator.ofFloat(item3, "rotation", 0, 360, 720).setDuration(1000).start();
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// update
		if (subscribeChanged) {
			new Thread(new ChannelListSaver(this)).start();
		}
		// Cleared whether or not a save was started, so a later resume does not save again.
		subscribeChanged = false;
	}
}
