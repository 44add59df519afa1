/*
 * Handler that hides the video player's controller bar whenever it gets a message, whatever its
 * code, and skips a null bar.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 隐藏控制栏
 * 
 * 
 */
final class VideoPlayerHideHandler extends Handler {
	final VideoPlayerActivity activity;
	
	VideoPlayerHideHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.layoutControllerView != null) {
			activity.layoutControllerView.setVisibility(View.INVISIBLE);
		}
	}

}
