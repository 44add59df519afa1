/*
 * Backs a tabbed pager with one page per LearningEducationType, and uses each type's name as the
 * tab title. The page kind depends on position: 0 is a NewVideoFragment, 1 and 2 are
 * LearneducationPagerFragments given that tab's video type list, and 3 is a LearnPlanFragment.
 * Fragments that have been created are kept in a map by position, so repeated getItem calls return
 * the same instance. Because getItemPosition reports POSITION_NONE, notifyDataSetChanged makes the
 * pager recreate every page.
 */
package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.melrolix.hndjpt.entity.LearningEducationType;
import com.melrolix.hndjpt.fragment.LearnPlanFragment;
import com.melrolix.hndjpt.fragment.LearneducationPagerFragment;
import com.melrolix.hndjpt.fragment.NewVideoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearneducationPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * A position-keyed cache of the fragments built by getItem; nothing shown here clears it.
     */
    Map<Integer,Fragment> map = new HashMap<Integer,Fragment>();
    private List<LearningEducationType> list = new ArrayList<LearningEducationType>();

    public LearneducationPagerAdapter(FragmentManager fm,List<LearningEducationType> list) {
        super(fm);
        // The caller's list replaces the empty default, so page count and titles follow whatever
        // that list holds.
        this.list = list;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = map.get(position);
        if (fragment == null) {
            if (position == 0) {
                NewVideoFragment newVideoFragment = new NewVideoFragment();
                fragment = newVideoFragment;
            } else if (position == 1 || position == 2) {
                LearneducationPagerFragment learneducationPagerFragment = new LearneducationPagerFragment();
                // The tab's entry at the same index supplies the video types, so the list needs at
                // least three entries for page 2.
                learneducationPagerFragment.setVideoTypeList(list.get(position).getList());
                fragment = learneducationPagerFragment;
            } else if (position == 3) {
                LearnPlanFragment learnPlanFragment = new LearnPlanFragment();
                fragment = learnPlanFragment;
            }
            map.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that every page may have changed, so all pages are rebuilt
        // on each data change.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}
