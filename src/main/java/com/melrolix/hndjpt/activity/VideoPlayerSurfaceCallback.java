/*
 * Surface callback for the video player: once the surface exists it builds a Vitamio MediaPlayer
 * from the activity's context, sets the activity's url and this surface, starts asynchronous
 * preparation and registers the activity as the player's buffering, completion, prepared, error,
 * info and size listener. A surface change marks the video size as known, and destruction does
 * nothing. A setup failure is logged with the url and handed to the activity's onError as an
 * unknown media error.
 */
package com.melrolix.hndjpt.activity;

import android.util.Log;
import android.view.SurfaceHolder;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

final class VideoPlayerSurfaceCallback implements SurfaceHolder.Callback {
	final VideoPlayerActivity activity;
	
	VideoPlayerSurfaceCallback(VideoPlayerActivity activity) {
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
		try {
			activity.mMediaPlayer = new MediaPlayer(activity.context, false);
			activity.mMediaPlayer.setDataSource(activity.url);
			activity.mMediaPlayer.setDisplay(holder);
			// prepareAsync returns at once; the activity learns that the player is ready through
			// the prepared listener registered below.
			activity.mMediaPlayer.prepareAsync();
			activity.mMediaPlayer.setScreenOnWhilePlaying(true);
			
			activity.mMediaPlayer.setOnBufferingUpdateListener(activity);
			activity.mMediaPlayer.setOnCompletionListener(activity);
			activity.mMediaPlayer.setOnPreparedListener(activity);
			activity.mMediaPlayer.setOnErrorListener(activity);
			activity.mMediaPlayer.setOnInfoListener(activity);
			activity.mMediaPlayer.setOnVideoSizeChangedListener(activity);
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
