/*
 * Supplies the two pages of a tabbed pager. Page titles come from TYPE. getItem builds a
 * ZSNSSupplyInfoFragment for page 0 and a ZSNSBuyInfoFragment for page 1, gives each its list
 * address from URLS, and caches it by position. instantiateItem only defers to
 * FragmentPagerAdapter.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melrolix.hndjpt.fragment.BaseFragment;
import com.melrolix.hndjpt.fragment.ZSNSBuyInfoFragment;
import com.melrolix.hndjpt.fragment.ZSNSSupplyInfoFragment;

import java.util.HashMap;
import java.util.Map;

public class ZSNSFragmentAdapter extends FragmentPagerAdapter {

    public final static String[] TYPE = { "销售信息", "采购信息"};
    
    public final static String[] URLS = {
        "http://203.0.113.10:8081/sms/rest/agric/info/supplyInfo/list",
        "http://203.0.113.10:8081/sms/rest/agric/info/buyInfo/list"};
    
    /**
     * Caches one fragment per page index, so getItem hands back the same instance, with its URL
     * already set, when asked again for that index.
     */
    Map<Integer,BaseFragment> map = new HashMap<Integer,BaseFragment>();
    
    public ZSNSFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment f = map.get(position);
        if( f == null ){
            if (position == 0) {
                f = new ZSNSSupplyInfoFragment();
            } else if(position == 1) {
                f = new ZSNSBuyInfoFragment();
            }
            // URLS is indexed by the same position as TYPE, so page 0 gets the first address and
            // page 1 the second.
            f.setUrl(URLS[position]);
            map.put(position, f);
        }
        return f;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // Page count comes from TYPE, so a new page needs a title in TYPE, an address in URLS and
        // a fragment branch in getItem.
        return TYPE.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TYPE[position];
    }
}
