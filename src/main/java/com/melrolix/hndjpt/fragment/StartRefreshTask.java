/*
 * Runnable that puts the fragment's live list into its refreshing state, then runs a new
 * LiveRefreshListener's onRefresh on that list to load the data.
 */
package com.melrolix.hndjpt.fragment;

/**
 * 开始刷新任务
 *
 */
final class StartRefreshTask implements Runnable {
    final LiveVideoFragment fragment;

    StartRefreshTask(LiveVideoFragment context) {
        this.fragment = context;
    }

    @Override
    public final void run() {
        fragment.listView.setRefreshing();
        new LiveRefreshListener(fragment).onRefresh(fragment.listView); // the library's setRefreshing doesn't call the listener
    }
}
