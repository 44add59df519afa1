/*
 * Dialog click handler that shows the picked city name in errorTv and stores the matching city key
 * in appearance, both arrays indexed by the same which.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

	final class SiteSelectListener implements DialogInterface.OnClickListener {
		final SiteErrorHandler handler;
		
		SiteSelectListener(final SiteErrorHandler handler) {
			this.handler = handler;
		}
		public final void onClick(final DialogInterface dialog, final int which) {
			handler.activity.errorTv.setText(handler.activity.cityNames[which]);
			handler.activity.appearance = handler.activity.cityKeys[which];
		}
	}
