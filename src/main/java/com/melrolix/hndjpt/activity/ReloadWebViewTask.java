/*
 * Reloads the page currently loaded in LifeServiceActivity's WebView each time it is run.
 */
package com.melrolix.hndjpt.activity;

final class ReloadWebViewTask implements Runnable {
	final LifeServiceActivity activity;

	ReloadWebViewTask(LifeServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.webView.reload();
	}
}
