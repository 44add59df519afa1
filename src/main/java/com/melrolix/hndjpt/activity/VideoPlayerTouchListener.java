/*
 * Touch listener that toggles the video controller bar on each press and restarts the five-second
 * hide message, consuming every touch event.
 */
package com.melrolix.hndjpt.activity;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触屏事件
 *
 */
final class VideoPlayerTouchListener implements View.OnTouchListener {
	final VideoPlayerActivity activity;
	
	VideoPlayerTouchListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.layoutControllerView.getVisibility() != View.VISIBLE) {
				activity.layoutControllerView.setVisibility(View.VISIBLE);
			} else {
				activity.layoutControllerView.setVisibility(View.GONE);
			}
			Message hMsg = activity.mHandler.obtainMessage(0);
			// Old hide messages are dropped first, so only one is pending and the delay counts
			// from this press.
			activity.mHandler.removeMessages(0);
			activity.mHandler.sendMessageDelayed(hMsg, 5000);			
		}
		return true;
	}

}
