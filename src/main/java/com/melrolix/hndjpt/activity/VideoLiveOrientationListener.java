/*
 * Sensor listener that switches the live player between its two landscape orientations by the
 * third sensor value and ignores accuracy changes.
 */
package com.melrolix.hndjpt.activity;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;

/**
 * 屏幕方向改变监听器
 * 
 * 
 */
final class VideoLiveOrientationListener implements SensorEventListener {
	final VideoLivePlayerActivity activity;
	
	VideoLiveOrientationListener(VideoLivePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		return;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		float y = event.values[2];
		// Reverse landscape exists from API level 9, so older devices fall back to normal
		// landscape.
		int orientation = (Build.VERSION.SDK_INT > 8 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Above 10 normal landscape is requested, below -10 the reverse one; values in between
		// leave the orientation unchanged.
		if (y > 10) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (y < -10) {
			activity.setRequestedOrientation(orientation);
		}
	}

}
