/*
 * Touch listener for the live player: on each press it clears the cached volume and brightness,
 * toggles the controller bar, sliding and fading its parts in when shown, and restarts the
 * five-second hide message; every event then goes to the gesture detector, whose result decides if
 * the touch is consumed.
 */
package com.melrolix.hndjpt.activity;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 触屏事件
 *
 */
final class VideoLiveTouchListener implements View.OnTouchListener {
	final VideoLivePlayerActivity activity;
	
	VideoLiveTouchListener(VideoLivePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new drag reads the current volume and brightness again.
			activity.mVolume = -1;
			activity.mBrightness = -1;
			if (activity.layoutControllerView.getVisibility() != View.VISIBLE) {
				activity.layoutControllerView.setVisibility(View.VISIBLE);
				// The lock button rises 90 px from below, the title bar drops from 90 px above and
				// the play button fades in, each over 200 ms.
				ObjectAnimator.ofFloat(activity.btnLock, "translationY", new float[]{ 90, 0 }).setDuration(200).start();
				ObjectAnimator.ofFloat(activity.layoutTitlebar, "translationY", new float[]{ -90, 0 }).setDuration(200).start();
				ObjectAnimator.ofFloat(activity.btnPlay, "alpha", new float[]{ 0, 1 }).setDuration(200).start();
			} else {
				activity.layoutControllerView.setVisibility(View.GONE);
			}
			Message hMsg = activity.mHandler.obtainMessage(0);
			activity.mHandler.removeMessages(0);
			activity.mHandler.sendMessageDelayed(hMsg, 5000);			
		}
		return activity.mGestureDetector.onTouchEvent(event);
	}

}
