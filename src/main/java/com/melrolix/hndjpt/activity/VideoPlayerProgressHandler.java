/*
 * Handler run on each progress tick: it reads the player position into watchTime, moves the seek
 * bar, updates both time labels and saves the position on whole minutes while the plan video's
 * status is false.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 播放进度更新
 * 
 * 
 */
final class VideoPlayerProgressHandler extends Handler {
	final VideoPlayerActivity activity;
	
	VideoPlayerProgressHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.mMediaPlayer != null) {
			Log.e("xxxxx","getCurrentPosition"+activity.mMediaPlayer.getCurrentPosition());
			
			activity.watchTime=activity.getCurrentPosition();
			// The duration is taken as reported by the player, so the bar and total time
			// reach the real end.
			long duration = activity.mMediaPlayer.getDuration();
			if (duration > 0) {
				// Skipped unless duration is positive; with max 100, watchTime 30000 and duration
				// 120000 the bar gets 25, and multiplying first keeps integer division from giving
				// 0.
				long pos = activity.skbProgress.getMax() * activity.watchTime / duration;
				activity.skbProgress.setProgress((int) pos);
				
				
			}
			// True when the seconds part is 0: 120000 ms gives 0 and saves, 125000 ms gives 5 and
			// does not.
			if((int)(activity.watchTime/1000%60)%60==0){
				if(activity.planVideoBean!=null&&!activity.planVideoBean.getStatus())
					activity.saveVideoPosition(activity.watchTime,false);
			}
			activity.currentTime.setText(activity.stringForTime(activity.watchTime));
			activity.totalTime.setText(activity.stringForTime( duration));
		}
	}

}
