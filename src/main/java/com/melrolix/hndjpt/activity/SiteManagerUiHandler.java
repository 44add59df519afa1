/*
 * Holds the site manager activity and overrides nothing, so messages get only Handler's default
 * handling.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;

final class SiteManagerUiHandler extends Handler {

	final SiteManagerActivity activity;

    SiteManagerUiHandler(final SiteManagerActivity activity) {
		super();
		this.activity = activity;
	}

}
