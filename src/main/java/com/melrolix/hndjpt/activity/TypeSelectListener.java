package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

	/**
	 * Dialog click handler that shows the picked city name in cityTv and stores the matching key
	 * in cityCode, both arrays indexed by the same which.
	 */
	final class TypeSelectListener implements DialogInterface.OnClickListener {
		final SiteErrorHandler handler;
		
		TypeSelectListener(final SiteErrorHandler handler) {
			this.handler = handler;
		}
		public final void onClick(final DialogInterface dialog, final int which) {
			handler.activity.cityTv.setText(handler.activity.cityNames[which]);
			handler.activity.cityCode = handler.activity.cityKeys[which];
		}
	}
