/*
 * Dialog click listener that finishes the video player activity; the button index is ignored, so
 * any button it is set on closes the screen.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

/**
 * 监听退出确认结果
 */
final class VideoPlayerExitListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity activity;
	
	VideoPlayerExitListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
