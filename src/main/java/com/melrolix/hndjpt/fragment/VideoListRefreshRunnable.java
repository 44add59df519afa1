/*
 * Starts the grid's first load by hand: it shows the refreshing state, then runs a pull-down
 * refresh, which resets pageIndex to 1.
 */
package com.melrolix.hndjpt.fragment;

final class VideoListRefreshRunnable implements Runnable {
  final VideoListFragment fragment;
  VideoListRefreshRunnable(VideoListFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void run() {
    fragment.listView.setRefreshing();
    new VideoListRefreshListener(fragment).onPullDownToRefresh(fragment.listView); // the library's setRefreshing doesn't call the listener
  }
}
