/*
 * Shows msg.obj as text in codeEdit. String concatenation turns a null obj into "null" rather than
 * failing.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

final class LoginZxjHandler extends Handler {
	final LoginZxjActivity activity;

	LoginZxjHandler(LoginZxjActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.activity.codeEdit.setText("" + msg.obj);
	}
}
