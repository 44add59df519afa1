/*
 * Touch listener that flips the video controller bar between shown and gone on each press and
 * restarts the delayed hide message.
 */
package com.melrolix.hndjpt.activity;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击是否显示控制横栏
 *
 */
final class VideoPlayerToggleListener implements View.OnTouchListener {
	final VideoPlayerActivity activity;
	
	VideoPlayerToggleListener(VideoPlayerActivity activity) {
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
			// Pending hide messages are removed before the new one is sent, so the five-second
			// delay restarts from this press.
			activity.mHandler.removeMessages(0);
			activity.mHandler.sendMessageDelayed(hMsg, 5000);			
		}
		return true;
	}

}
