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
        // Triggers the list's refresh listener as if the user had pulled down.
        fragment.listView.setRefreshing();
    }
}
