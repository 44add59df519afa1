/*
 * Runnable that scrolls the activity's scroll view back to its top when it runs.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;

final class VideoDramaScrollTask implements Runnable {
	final VideoDramaInfoActivity activity;
	
	VideoDramaScrollTask(VideoDramaInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.fullScroll(View.FOCUS_UP);
	}

}
