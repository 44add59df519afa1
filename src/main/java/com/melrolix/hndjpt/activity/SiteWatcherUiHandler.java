/*
 * A plain Handler tied to the site watcher activity, with no message handling of its own.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;

final class SiteWatcherUiHandler extends Handler {

	final SiteWatcherActivity activity;

	SiteWatcherUiHandler(final SiteWatcherActivity activity) {
		super();
		this.activity = activity;
	}

}
