/*
 * Forwards ViewPager page events from the home fragment's carousel to its carouselHandler as
 * numbered messages. Settling back to idle schedules message 1 after 5 seconds, the start of a
 * drag sends message 2 at once, and each newly selected page sends message 4 with the page index
 * in arg1. Scroll offsets are ignored.
 */
package com.melrolix.hndjpt.fragment;

import android.os.Message;
import android.support.v4.view.ViewPager;

/**
 * 监听事件
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

    /** 持有主Fragment的引用 */
    final HomeFragment home;

    /**
     * Instantiates a new page change listener.
     *
     * @param home the home
     */
    PageChangeListener(HomeFragment home) {
        this.home = home;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        // States 0 and 1 are ViewPager's idle and dragging states; the settling state (2) sends
        // nothing.
        switch (state) {
        case 0:
            home.carouselHandler.sendEmptyMessageDelayed(1, 5000);
            break;
        
            case 1:
            home.carouselHandler.sendEmptyMessage(2);
            break;
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
     */
    @Override
    public final void onPageSelected(int position) {
        home.carouselHandler.sendMessage(Message.obtain(home.carouselHandler, 4, position, 0)); //发送事件
    }
}
