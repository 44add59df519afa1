/*
 * Holds a site detail callback and one SiteEntity. When run, it shows that site's details on the
 * callback's activity and then refreshes the map markers, in that order.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.entity.SiteEntity;

final class SiteWatcherUpdateRunnable implements Runnable {

	final SiteWatcherActivity.SiteDetailCallback updater;

	private final SiteEntity entity;

    SiteWatcherUpdateRunnable(final SiteWatcherActivity.SiteDetailCallback updater, final SiteEntity entity) {
		super();
		this.updater = updater;
		this.entity = entity;
	}

	@Override
	public final void run() {
		SiteWatcherActivity.showSiteInfo(updater.activity, entity);
		updater.activity.refreshMarkers();
	}
}
