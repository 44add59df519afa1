/*
 * Starts a news refresh by hand: it shows the list's refreshing state, then runs a new
 * NewsListRefreshListener against the fragment.
 */
package com.melrolix.hndjpt.fragment;

final class NewsListRefreshRunnable implements Runnable {
  final NewsListFragment fragment;
  NewsListRefreshRunnable(NewsListFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void run() {
    fragment.listView.setRefreshing(true);
    new NewsListRefreshListener(fragment).onRefresh(fragment.listView); // the library's setRefreshing doesn't call the listener
  }
}
