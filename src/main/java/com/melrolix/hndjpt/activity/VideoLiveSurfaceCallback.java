/*
 * Surface callback for the live player: once the surface exists it first calls the activity's
 * cleanup, then builds a Vitamio MediaPlayer bound to that surface and the activity's url, starts
 * asynchronous preparation and registers the activity as the player's buffering, completion,
 * prepared, error, size and info listener. A surface change marks the video size as known, and
 * destruction does nothing. A setup failure is logged with the url and routed to the activity's
 * own onError as an unknown media error.
 */
package com.melrolix.hndjpt.activity;

import android.util.Log;
import android.view.SurfaceHolder;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

final class VideoLiveSurfaceCallback implements SurfaceHolder.Callback {
	final VideoLivePlayerActivity activity;
	
	VideoLiveSurfaceCallback(VideoLivePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		activity.mIsVideoSizeKnown = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		activity.doCleanUp();
		try {
			activity.mMediaPlayer = new MediaPlayer(activity, false);
			activity.mMediaPlayer.setDisplay(holder);
			activity.mMediaPlayer.setDataSource(activity.url);
			// prepareAsync returns at once; the activity learns that the player is ready through
			// the prepared listener set below.
			activity.mMediaPlayer.prepareAsync();
			activity.mMediaPlayer.setScreenOnWhilePlaying(true);
			
			
			activity.mMediaPlayer.setOnBufferingUpdateListener(activity);
			activity.mMediaPlayer.setOnCompletionListener(activity);
			activity.mMediaPlayer.setOnPreparedListener(activity);
			activity.mMediaPlayer.setOnErrorListener(activity);
			activity.mMediaPlayer.setOnVideoSizeChangedListener(activity);
			activity.mMediaPlayer.setOnInfoListener(activity);
			
		} catch (IOException e) {
			Log.e("VideoView",
					"Unable to open content: " + activity.url, e);
			activity.onError(activity.mMediaPlayer,
					MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException e) {
			Log.e("VideoView",
					"Unable to open content: " + activity.url, e);
			activity.onError(activity.mMediaPlayer,
					MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalStateException e) {
			Log.e("VideoView",
					"Unable to open content: " + activity.url, e);
			activity.onError(activity.mMediaPlayer,
					MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (UnsatisfiedLinkError e) {
			Log.e("VideoView",
					"Unable to open content: " + activity.url, e);
			activity.onError(activity.mMediaPlayer,
					MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
		
	}

}
