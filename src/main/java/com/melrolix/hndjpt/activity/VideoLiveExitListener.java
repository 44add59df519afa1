/*
 * Dialog click listener that finishes the live player activity; the button index is ignored, so
 * any button it is set on closes the screen.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

/**
 * 监听退出确认结果
 */
final class VideoLiveExitListener implements DialogInterface.OnClickListener {
	final VideoLivePlayerActivity activity;
	
	VideoLiveExitListener(VideoLivePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
