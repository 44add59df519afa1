/*
 * Writes msg.obj as text into the activity's txtCode, skipping it when txtCode is null.
 * Concatenation shows a null obj as "null".
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

final class LoginCodeHandler extends Handler {
	final LoginActivity_ activity;

	LoginCodeHandler(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.activity.txtCode != null) {
			this.activity.txtCode.setText("" + msg.obj);
		}
	}
}
