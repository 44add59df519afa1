package com.melrolix.hndjpt.fragment;

/**
 * 显示刷新
 */
final class ShowRefreshRunnable implements Runnable {

    /** 持有fragment的引用 */
    final StudyPlanFragment fragment;

    ShowRefreshRunnable(StudyPlanFragment fragment) {
        this.fragment = fragment;
    }

    /** @see java.lang.Runnable#run() */
    @Override
    public void run() {
        // This puts the list into the refreshing state once the delayed post runs.
        fragment.listView.setRefreshing(true);
        new StudyPlanRefreshListener(fragment).onPullDownToRefresh(fragment.listView); // the library's setRefreshing doesn't call the listener
    }
}
