/*
 * Timer task that clears the static DangjianMainActivity.exitPending flag when it fires; the
 * stored activity is not used.
 */
package com.melrolix.hndjpt.activity;

import java.util.TimerTask;

final class ResetFlagTask extends TimerTask {
	final DangjianMainActivity mainActivity;

	ResetFlagTask(DangjianMainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void run() {
		DangjianMainActivity.exitPending = false;
	}
}
