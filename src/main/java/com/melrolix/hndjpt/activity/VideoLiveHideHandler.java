/*
 * Handler that hides the live player's controller bar whenever it gets a message, whatever its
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
final class VideoLiveHideHandler extends Handler {
	final VideoLivePlayerActivity activity;
	
	VideoLiveHideHandler(VideoLivePlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.layoutControllerView != null) {
			activity.layoutControllerView.setVisibility(View.INVISIBLE);
		}
	}

}
