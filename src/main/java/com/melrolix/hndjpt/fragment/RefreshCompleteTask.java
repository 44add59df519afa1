/*
 * Runnable that ends the refresh state of the list in the fragment held by the given
 * LiveRefreshListener.
 */
package com.melrolix.hndjpt.fragment;

/**
 * 刷新完成Runnable
 *
 */
final class RefreshCompleteTask implements Runnable {
    final LiveRefreshListener fragment;

    RefreshCompleteTask(LiveRefreshListener context) {
        this.fragment = context;
    }

    @Override
    public final void run() {
        fragment.fragment.listView.onRefreshComplete();
    }
}
