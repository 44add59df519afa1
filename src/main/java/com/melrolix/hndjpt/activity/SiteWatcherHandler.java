/*
 * Holds the site watcher activity without overriding any Handler method, so it adds no behaviour
 * of its own.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;

final class SiteWatcherHandler extends Handler {

	final SiteWatcherActivity activity;

	SiteWatcherHandler(final SiteWatcherActivity activity) {
		super();
		this.activity = activity;
	}

}
