/*
 * Timer task that posts message 0 to the progress handler only while a player exists, is playing
 * and the seek bar isn't pressed, so a drag isn't overwritten.
 */
package com.melrolix.hndjpt.activity;

import java.util.TimerTask;

/**
 * 播放进度监听
 * 
 * 
 */
final class VideoPlayerProgressTimerTask extends TimerTask {
	
	final VideoPlayerActivity activity;
	
	VideoPlayerProgressTimerTask(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
	if (activity.mMediaPlayer != null && activity.mMediaPlayer.isPlaying()
				&& !activity.skbProgress.isPressed()) {
			activity.handleProgress.sendEmptyMessage(0);
		}
	}
}
