/*
 * Keeps one site and the manager activity, and when run passes that site to showSiteInfo and does
 * nothing else.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.entity.SiteEntity;

final class SiteReloadRunnable implements Runnable {

	final SiteManagerActivity activity;

	private final SiteEntity entity;

    SiteReloadRunnable(final SiteManagerActivity activity, final SiteEntity entity) {
		super();
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public final void run() {
        activity.showSiteInfo(entity);
	}

}
