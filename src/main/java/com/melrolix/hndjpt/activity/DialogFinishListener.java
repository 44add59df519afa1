/*
 * Dialog button listener that closes the whole GongYiHotLineActivity, not only the dialog, by
 * calling finish on it.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

final class DialogFinishListener implements DialogInterface.OnClickListener {
	final GongYiHotLineActivity activity;

	DialogFinishListener(GongYiHotLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
