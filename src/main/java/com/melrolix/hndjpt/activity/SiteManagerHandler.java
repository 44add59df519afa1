/*
 * Keeps a reference to the site manager and adds no message handling beyond Handler's own.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;

final class SiteManagerHandler extends Handler {

	final SiteManagerActivity activity;

	SiteManagerHandler(final SiteManagerActivity activity) {
		super();
		this.activity = activity;
	}

}
