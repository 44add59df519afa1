/*
 * Reloads the activity's WebView when run; its body is the same as ReloadWebViewTask.
 */
package com.melrolix.hndjpt.activity;

final class ReloadWebViewRetryTask implements Runnable {
	final LifeServiceActivity activity;

	ReloadWebViewRetryTask(LifeServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.webView.reload();
	}
}
