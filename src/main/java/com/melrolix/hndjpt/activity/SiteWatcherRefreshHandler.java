/*
 * Redraws the site watcher's markers when message 0 arrives; all other codes get only the base
 * Handler's handling.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

final class SiteWatcherRefreshHandler extends Handler {

	final SiteWatcherActivity activity;

	SiteWatcherRefreshHandler(final SiteWatcherActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				activity.refreshMarkers();
			default:
				break;
		}
	}
}
