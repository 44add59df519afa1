package com.melrolix.hndjpt.fragment;

/**
 * Shows the spinner and starts the first-page load, as a user pull would.
 */
final class SupplyListAutoRefresher implements Runnable {

	final SupplyListFragment supplyFragment;

	SupplyListAutoRefresher(SupplyListFragment supplyFragment) {
		this.supplyFragment = supplyFragment;
	}

	@Override
	public final void run() {
		supplyFragment.refreshList.setRefreshing();
		new SupplyListRefreshListener(supplyFragment).onPullDownToRefresh(supplyFragment.refreshList); // the library's setRefreshing doesn't call the listener
	}
}
