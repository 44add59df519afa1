package com.melrolix.hndjpt.fragment;

/**
 * Shows the pull-down spinner and starts the same first-page load a user pull would start.
 */
final class BuyListAutoRefresher implements Runnable {

	final BuyListFragment buyFragment;

	BuyListAutoRefresher(BuyListFragment buyFragment) {
		this.buyFragment = buyFragment;
	}

	@Override
	public final void run() {
		buyFragment.listView.setRefreshing();
		new BuyListRefreshListener(buyFragment).onPullDownToRefresh(buyFragment.listView); // the library's setRefreshing doesn't call the listener
	}
}
