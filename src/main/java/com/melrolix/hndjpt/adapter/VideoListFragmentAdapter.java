/*
 * Pages three video list fragments in a pager, each with a tab title. TYPE holds the titles and
 * URLS the matching request templates, both indexed by page position, so any change to one array
 * must be matched in the other; the page count comes from TYPE alone.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melrolix.hndjpt.fragment.BaseFragment;
import com.melrolix.hndjpt.fragment.VideoListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 农事早知道中的videolist数据展示适配器
 */
public class VideoListFragmentAdapter extends FragmentPagerAdapter{

	public static final String[] TYPE = { "农事早知道","致富经","农业科技" };

	public static final String[] URLS = {
			"http://api.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=4&uid=0&auth=AUTH_PLACEHOLDER&uid=%1$s&auth=%2$s",
			"http://api.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=23&uid=0&auth=AUTH_PLACEHOLDER&uid=%1$s&auth=%2$s",
			"http://api.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=45&uid=0&auth=AUTH_PLACEHOLDER&uid=%1$s&auth=%2$s"
			};
	Map<Integer, BaseFragment> map = new HashMap<Integer, BaseFragment>();
	public VideoListFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public Fragment getItem(int position) {
		// A new fragment is built on each call and given the raw template for its page, with the
		// positional format specifiers left in place; FragmentPagerAdapter calls this only when
		// the manager holds no fragment for that position.
		BaseFragment f = new VideoListFragment();
		f.setUrl(URLS[position]);
		return f;
	}
	
	@Override 
	public Object instantiateItem(ViewGroup container, int position) { 
        return super.instantiateItem(container, position);
    } 

	@Override
	public int getCount() {
		return TYPE.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return TYPE[position];
	}


}
