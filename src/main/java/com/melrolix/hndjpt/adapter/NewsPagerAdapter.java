/*
 * Supplies the three video-list pages of a tabbed pager: TITLES gives each tab's label, and URLS
 * at the same index gives the video list that page loads.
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

public final class NewsPagerAdapter extends FragmentPagerAdapter {

    public static final String[] TITLES = {"农事早知道", "致富经", "农业科技"};
    /**
     * Each template keeps its %1$s and %2$s placeholders; getItem hands them to the fragment
     * unfilled.
     */
    public static final String[] URLS = {
            "http://media.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=4&uid=%1$s&auth=%2$s",
            "http://media.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=23&uid=%1$s&auth=%2$s",
            "http://media.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=45&uid=%1$s&auth=%2$s",
    };


    Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();

    public NewsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The page count comes from TITLES, so TITLES and URLS must stay the same length.
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Makes a new fragment on every call; FragmentPagerAdapter calls getItem only when its
        // FragmentManager does not already hold a fragment for that position.
        BaseFragment fragment = new VideoListFragment();
        fragment.setUrl(URLS[position]);
        return fragment;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
