/*
 * Runnable that closes the web activity, letting the call be posted to run later.
 */
package com.melrolix.hndjpt.activity;

final class FinishTask implements Runnable {
	final DangjianWebViewActivity webActivity;

	FinishTask(DangjianWebViewActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public final void run() {
		webActivity.finish();
	}
}
