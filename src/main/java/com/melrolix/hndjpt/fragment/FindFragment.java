/*
 * Builds the discovery screen: a ViewPager with one page per channel in the shared
 * ChannelManage.channels list, a row of dot indicators and a title showing the current channel
 * name. The list starts with three built-in channels from the static block; loadData builds pages
 * at once and starts a background thread that swaps in the user's saved channels, records the
 * remaining channels and asks refreshViewPagerHandler to rebuild on the main thread. When the
 * static needRefresh flag is set, onResume posts the current channel list to the server and
 * rebuilds. Pages 0 and 1 are DangJianNewsListFragment, page 2 is NewsListFragment and later pages
 * are DingYueWebViewFragment, whose back, forward and reload buttons show only on those pages.
 */
package com.melrolix.hndjpt.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.ChannelActivity;
import com.melrolix.hndjpt.adapter.ChannelPagerAdapter;
import com.melrolix.hndjpt.common.SharedPrefs;
import com.melrolix.hndjpt.entity.ChannelItem;
import com.melrolix.hndjpt.entity.ChannelManage;
import com.melrolix.hndjpt.entity.resp.ChannelItemResp;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.graphics.FontAwesome;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.melrolix.hndjpt.views.CityListDialogView;
import com.ld.tool.viewinject.ViewInject;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FindFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Static flag also read by DangJianNewsListFragment; when true, the next onResume here saves
	 * the channel list, rebuilds the pager and then clears it.
	 */
	public static boolean needRefresh;
	@ViewInject(id = R.id.subscribeBtn, click = "onClick")
	TextView subscribeBtn;
	@ViewInject(id = R.id.item1, click = "onClick")
	TextView item1;
	@ViewInject(id = R.id.item2, click = "onClick")
	TextView item2;
	@ViewInject(id = R.id.item3, click = "onClick")
	TextView item3;
	@ViewInject(id = R.id.mViewPager)
	ViewPager mViewPager;
	@ViewInject(id = R.id.pointList)
	LinearLayout pointList;
	CityListDialogView cityListDialogView;
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(id = R.id.citySelect)
	ImageView citySelect;
	ChannelPagerAdapter adapter;
	SharedPrefs sharedPrefs;
	/**
	 * Config key under which each user's channel list is stored and read on the server.
	 */
	private String COLLECTION_KEY = "collectionKey";

	static {
		ChannelManage.channels.add(ChannelManage.ChannelEnum.共产党员网.getChannelItem());
		ChannelManage.channels.add(ChannelManage.ChannelEnum.河南党教服务网.getChannelItem());
		ChannelManage.channels.add(ChannelManage.ChannelEnum.共产党员手机报.getChannelItem());
	}

	@Override
	protected View createContentView(ViewGroup container) {
		return inflater.inflate(R.layout.fragment_find, null);
	}

	@Override
	public void loadData() {
		super.loadData();
		sharedPrefs = new SharedPrefs();
		initAllChannel();
		initAllView();
		// The buttons start hidden because page 0 is selected first and only pages from index 3 on
		// are web pages.
		item1.setVisibility(View.GONE);
		item2.setVisibility(View.GONE);
		item3.setVisibility(View.GONE);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				zoomAll();
				citySelect.setVisibility(View.GONE);
				title.setOnClickListener(null);
				// With <=, an index equal to the child count passes, getChildAt then returns null,
				// and the null check below covers it.
				if (arg0 <= pointList.getChildCount()) {
					TextView textView = (TextView) pointList.getChildAt(arg0);
					if (textView != null) {
						// Size 6 marks the selected dot; zoomAll above has reset every dot to 3.
						textView.setTextSize(6);
					}
				}
				// Indexes 3 and up hold DingYueWebViewFragment pages (see getFragments), so the
				// browser buttons appear only there.
				if (arg0 >= 3) {
					item1.setVisibility(View.VISIBLE);
					item2.setVisibility(View.VISIBLE);
					item3.setVisibility(View.VISIBLE);
				} else {
					item1.setVisibility(View.GONE);
					item2.setVisibility(View.GONE);
					item3.setVisibility(View.GONE);
				}
				if (arg0 < ChannelManage.channels.size()) {
					title.setText(ChannelManage.channels.get(arg0).getName());
					ObjectAnimator.ofFloat(title, "alpha", 0.0f, 1.0f).setDuration(500).start();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	private void initAllChannel() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String myDingYue = AndroidClient.doGetWithString("http://203.0.113.10:8081/sms/rest/member/config/list?mobile=" + sharedPrefs.getUserInfo(getActivity()).getMobile() + "&key=" + COLLECTION_KEY);
					ChannelItemResp channelItemResp = JSON.parseObject(myDingYue, ChannelItemResp.class);
					List<ChannelItem> myDingyueList = channelItemResp.getList();
					// An empty or missing saved list keeps the current channels, so a user with
					// nothing saved still sees the defaults.
					if (myDingyueList != null && myDingyueList.size() > 0) {
						ChannelManage.channels = myDingyueList;
					}
					String allDingYue = AndroidClient.doGetWithString("http://203.0.113.10:8081/dingyue_json/dingyue.json");
					List<ChannelItem> allDingYueList = JSON.parseArray(allDingYue, ChannelItem.class);
					// Drops every channel already in the pager, leaving subscribedChannels as
					// those still available to add; removeAll matches items with
					// ChannelItem.equals.
					allDingYueList.removeAll(ChannelManage.channels);
					ChannelManage.subscribedChannels = allDingYueList;
					// The rebuild is posted to the Handler instead of touching views from this
					// worker thread.
					refreshViewPagerHandler.sendEmptyMessage(0);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment; each worker path in this
	 * class ends by messaging it.
	 */
	Handler refreshViewPagerHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			initAllView();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The save runs off the main thread, and the pager is rebuilt whether the post succeeds or
		// throws one of the two caught exceptions.
		if (needRefresh) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("id", sharedPrefs.getUserInfo(getActivity()).getMobile()));
						param.add(new BasicNameValuePair("configName", COLLECTION_KEY));
						param.add(new BasicNameValuePair("configValue", JSON.toJSONString(ChannelManage.channels)));
						AndroidClient.doPostWithString("http://203.0.113.10:8081/sms/rest/member/config/save", param);
						refreshViewPagerHandler.sendEmptyMessage(0);
					} catch (JSONException e) {
						e.printStackTrace();
						refreshViewPagerHandler.sendEmptyMessage(0);
					} catch (AppException e) {
						e.printStackTrace();
						refreshViewPagerHandler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
		// Cleared at once, before the worker finishes, so a second resume does not start another
		// save.
		needRefresh = false;
	}

	private void initAllView() {
		if (adapter == null) {
			// The adapter is created once; later calls only swap its fragment list, so the
			// ViewPager keeps the same adapter.
			adapter = new ChannelPagerAdapter(getChildFragmentManager(), getFragments());
			mViewPager.setAdapter(adapter);
		} else {
			adapter.setFragments(getFragments());
		}
		// Keeping every page alive off screen means each channel's fragment is kept instead of
		// being rebuilt while swiping.
		mViewPager.setOffscreenPageLimit(ChannelManage.channels.size());
		pointList.removeAllViews();
		for (int i = 0; i < ChannelManage.channels.size(); i++) {
			TextView textView = getPointView();
			if (i == 0) {
				textView.setTextSize(6);
			}
			pointList.addView(textView);
		}
		// Needs at least one channel; get(0) on an empty list would throw.
		title.setText(ChannelManage.channels.get(0).getName());
		mViewPager.setCurrentItem(0);
	}

	private List<Fragment> getFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (int index = 0; index < ChannelManage.channels.size(); index++) {
			BaseFragment f = null;
			// Example: with channels [A, B, C, D], A and B become DangJianNewsListFragment with
			// positions 0 and 1, C becomes NewsListFragment and D a DingYueWebViewFragment, and
			// each gets its own channel's url.
			if (index < 2) {
				DangJianNewsListFragment dangJianNewsListFragment = new DangJianNewsListFragment();
				dangJianNewsListFragment.setPosition(index);
				f = dangJianNewsListFragment;
			} else if (index == 2) {
				f = new NewsListFragment();
			} else if (index > 2) {
				f = new DingYueWebViewFragment();
			}
			f.setUrl(ChannelManage.channels.get(index).getUrl());
			fragments.add(f);
		}
		return fragments;
	}

	TextView getPointView() {
		// Inflated without attaching so the caller adds it to pointList; size 3 is the unselected
		// dot.
		FontAwesome textView = (FontAwesome) inflater.inflate(R.layout.point_view, pointList, false);
		textView.setTextSize(3);
		return textView;
	}

	private void zoomAll() {
		int count = pointList.getChildCount();
		for (int i = 0; i < count; i++) {
			final TextView textView = (TextView) pointList.getChildAt(i);
			if (textView != null) {
				textView.setTextSize(3);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Title clicks do nothing, and onPageSelected also clears the title's listener.
		if (v == title) {
		} else if (v == subscribeBtn) {
			Intent intent = new Intent(getActivity(), ChannelActivity.class);
			startActivity(intent);
		} else if (v == item1) {
			// The button acts only when the adapter returns a DingYueWebViewFragment for the
			// current page; on other pages the click is ignored.
			Fragment fragment = adapter.getItem(mViewPager.getCurrentItem());
			if (fragment != null && fragment instanceof DingYueWebViewFragment) {
				DingYueWebViewFragment dingYueWebViewFragment = (DingYueWebViewFragment) fragment;
				dingYueWebViewFragment.back();
				// The keyframes 0, -20, 0 repeated nudge the arrow left three times in one second
				// while the alpha blinks in step.
				ObjectAnimator.ofFloat(item1, "translationX", 0, -20, 0, -20, 0, -20, 0).setDuration(1000).start();
				ObjectAnimator.ofFloat(item1, "alpha", 1f, 0f, 1f, 0f, 1f, 0f, 1f).setDuration(1000).start();
			}
		} else if (v == item2) {
			Fragment fragment = adapter.getItem(mViewPager.getCurrentItem());
			if (fragment != null && fragment instanceof DingYueWebViewFragment) {
				DingYueWebViewFragment dingYueWebViewFragment = (DingYueWebViewFragment) fragment;
				dingYueWebViewFragment.forword();
				ObjectAnimator.ofFloat(item2, "translationX", 0, 20, 0, 20, 0, 20, 0).setDuration(1000).start();
				ObjectAnimator.ofFloat(item2, "alpha", 1f, 0f, 1f, 0f, 1f, 0f, 1f).setDuration(1000).start();
			}
		} else if (v == item3) {
			Fragment fragment = adapter.getItem(mViewPager.getCurrentItem());
			if (fragment != null && fragment instanceof DingYueWebViewFragment) {
				DingYueWebViewFragment dingYueWebViewFragment = (DingYueWebViewFragment) fragment;
				dingYueWebViewFragment.refresh();
				// Spins the icon through 720 degrees in one second as feedback for the reload.
				ObjectAnimator.ofFloat(item3, "rotation", 0, 360, 720).setDuration(1000).start();
			}
		}
	}
}
