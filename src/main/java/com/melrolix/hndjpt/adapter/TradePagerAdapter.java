/*
 * Supplies the two pages of a trade pager, a supply list at position 0 and a buy list at position
 * 1, with tab labels from TITLES and each page's list address from URLS at the same index. Created
 * fragments are kept in fragmentCache, so asking again for a position returns the same instance.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melrolix.hndjpt.fragment.BaseFragment;
import com.melrolix.hndjpt.fragment.BuyListFragment;
import com.melrolix.hndjpt.fragment.SupplyListFragment;

import java.util.HashMap;
import java.util.Map;

public final class TradePagerAdapter extends FragmentPagerAdapter {

    public static final String[] TITLES = {"销售信息", "采购信息"};
    public static final String[] URLS = {
            "http://203.0.113.10:8080/sms/rest/agric/info/supplyInfo/list",
            "http://203.0.113.10:8080/sms/rest/agric/info/buyInfo/list"};

    Map<Integer, BaseFragment> fragmentCache = new HashMap<Integer, BaseFragment>();

    public TradePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            // Only positions 0 and 1 have a fragment type, matching the two entries of TITLES.
            if (position == 0) {
                fragment = new SupplyListFragment();
            } else if (position == 1) {
                fragment = new BuyListFragment();
            }

            // The URL is set once, when the fragment is first made and cached.
            fragment.setUrl(URLS[position]);
            fragmentCache.put(position, fragment);
        }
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
