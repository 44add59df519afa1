package com.melrolix.hndjpt.fragment;

/**
 * Shows the spinner and runs the refresh listener once, as if the user had pulled.
 */
final class NewsAutoRefresher implements Runnable {
	final NewsListFragment2 fragment;

	NewsAutoRefresher(NewsListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.listView.setRefreshing(true);
		new NewsRefreshListener(fragment).onRefresh(fragment.listView); // the library's setRefreshing doesn't call the listener
	}
}
