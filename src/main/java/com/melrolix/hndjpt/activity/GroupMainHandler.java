/*
 * Message 0 reloads the activity through initData; any other code is ignored before Handler's
 * default handling.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

final class GroupMainHandler extends Handler {
	final GroupMainActivity activity;

	GroupMainHandler(GroupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.initData();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
