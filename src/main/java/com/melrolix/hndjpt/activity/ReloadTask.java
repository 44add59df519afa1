/*
 * Runnable that reloads the current page in the activity's WebView.
 */
package com.melrolix.hndjpt.activity;

final class ReloadTask implements Runnable {
	final DangjianWebViewActivity webActivity;

	ReloadTask(DangjianWebViewActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public final void run() {
		webActivity.webView.reload();
	}
}
