package com.melrolix.hndjpt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrolix.hndjpt.fragment.LearningVideoFragment;
import com.melrolix.hndjpt.fragment.StudyPlanFragment;

/**
 * The two pages of the learning screen, videos then study plans; titles by index.
 */
public final class LearningPagerAdapter extends FragmentPagerAdapter {

    public static final String[] TITLES = {"学习视频", "学习计划"};

    public LearningPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The page count follows TITLES. A new title also needs a new branch in getItem.
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Index 0 is videos and any other index is study plans. FragmentPagerAdapter calls this
        // only for pages it does not already hold.
        if (position == 0) {
            return new LearningVideoFragment();
        }
        return new StudyPlanFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
