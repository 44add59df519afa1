/*
 * Handler that, on any message, fills the activity's format string with its pending text and shows
 * the result in the info view.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

final class WelcomeTextHandler extends Handler {
	final WelcomeActivity activity;
	
	WelcomeTextHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.vpnInfoView.setText(String.format(activity.deptNameFormat, activity.pendingText));
	}

}
