package com.melrolix.hndjpt.fragment;

/**
 * 回到顶部
 */
final class ScrollToTopRunnable implements Runnable {

    /** 持有主Fragment的引用 */
    final HomeFragment home;

    /**
     * Instantiates a new scroll to top runnable.
     *
     * @param home the home
     */
    ScrollToTopRunnable(HomeFragment home) {
        this.home = home;
    }

    /** @see java.lang.Runnable#run() */
    @Override
    public final void run() {
        // This scrolls smoothly to the very top, x 0 and y 0.
        home.scrollView.smoothScrollTo(0, 0);
    }
}
