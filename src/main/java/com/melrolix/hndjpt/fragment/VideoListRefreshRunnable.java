package com.melrolix.hndjpt.fragment;

final class VideoListRefreshRunnable implements Runnable {
  final VideoListFragment fragment;
  VideoListRefreshRunnable(VideoListFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void run() {
    fragment.listView.setRefreshing();
  }
}
