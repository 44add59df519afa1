/*
 * Handles a choice in the fault-type dialog: shows the chosen text, stores its position as the
 * fault type and reloads the IPTV fault codes.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

final class CityOptionClickListener implements DialogInterface.OnClickListener {
	final CreatSiteErrorActivity activity;
	private final String[] texts;

	CityOptionClickListener(CreatSiteErrorActivity activity, String[] texts) {
		this.activity = activity;
		this.texts = texts;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.errorNumTypeTv.setText(this.texts[which]);
		// The fault type is the zero-based index as a string, so picking the third item stores
		// "2".
		activity.faultType = String.valueOf(which);
		activity.loadFaultCodes(activity.iptvFaultCode);
	}
}
