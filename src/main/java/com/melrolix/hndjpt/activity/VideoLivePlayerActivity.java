/*
 * Plays a live video stream through Vitamio's MediaPlayer onto a SurfaceView, with swipe gestures
 * for volume and brightness and an overlay of control buttons. onCreate reads the title, a
 * pipe-separated list of stream URLs and a broadcast flag from the Intent, then wires up the
 * surface callback, buttons and touch listeners. Player callbacks do the rest: onPrepared starts
 * playback once the video size is known, onCompletion reloads the same URL, and onError moves to
 * the next URL in the list or shows an exit dialog. mMediaPlayer, url, array and the ready/size
 * flags are shared by all of these, and releaseMediaPlayer followed by doCleanUp resets them in
 * onPause and onDestroy.
 */
package com.melrolix.hndjpt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

public class VideoLivePlayerActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
    MediaPlayer mMediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    AudioManager mAudioManager;
    /**
     * Upper bound of the music stream volume, read once in onCreate and used to scale and clamp
     * volume swipes.
     */
    int mMaxVolume;
    /**
     * A value of -1 makes onVolumeSlide read the current stream volume before applying a swipe.
     */
    int mVolume;
    /**
     * A negative value makes onBrightnessSlide read the window's brightness before applying a
     * swipe.
     */
    float mBrightness;
    GestureDetector mGestureDetector;
    private int mVideoHeight;
    private int mVideoWidth;
    View layoutControllerView;
    View layoutTitlebar;
    private View layoutLoadingView;
    private TextView btnReturn;
    TextView btnPlay;
    private TextView btnSound;
    TextView btnLock;
    /**
     * Tracks the mute toggle of btnSound; it changes only the player's own volume, not the system
     * stream.
     */
    private boolean hasSound = true;
    private String title = "";
    /**
     * The pipe-separated URLs from the Intent, kept so that onError can move from the current url
     * to the next one.
     */
    private String[] array = null;
    String url = "";

    /**
     * Both flags must be true before onPrepared starts playback, because the surface is sized from
     * mVideoWidth and mVideoHeight.
     */
    boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;
    private boolean isBroadCase = false;

    SurfaceHolder.Callback mCallback = new VideoLiveSurfaceCallback(this);

    Handler mHandler = new VideoLiveHideHandler(this);

    private SensorEventListener listener = new VideoLiveOrientationListener(this);

    /**
     * 重置视频尺寸和准备状态
     */
    final void doCleanUp() {
        // Called after the player is released, so a later prepare has to report its size and
        // readiness again before playback starts.
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    /**
     * 滑动改变亮度
     */
    private void onBrightnessSlide(float percent) {
        if (mBrightness < 0) {
            mBrightness = this.getWindow().getAttributes().screenBrightness;
            // A window brightness of zero or below means no override is set, so the swipe starts
            // from half brightness instead.
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // percent is added directly to the base value, so a swipe of 0.2 from 0.5 asks for 0.7;
        // the result is then clamped to 0.01 to 1.0.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        Log.e("xxxxxx", "亮度:" + lpa.screenBrightness);
        getWindow().setAttributes(lpa);
    }

    /**
     * 滑动改变声音大小
     */
    private void onVolumeSlide(float percent) {
        if (mVolume == -1) {
            mVolume = ((AudioManager) this.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;
        }
        // The swipe fraction is scaled by the maximum volume, e.g. with a maximum of 15, a current
        // volume of 5 and percent 0.2, the index is (int)3.0 + 5 = 8, then clamped to 0 to
        // mMaxVolume.
        int index = (int) (mMaxVolume * percent) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }
        ((AudioManager) this.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_PLAY_SOUND);
    }

    private void releaseMediaPlayer() {
        // The null check makes this safe to call from both onPause and onDestroy; nulling the
        // field stops later callbacks and buttons from using a released player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        Log.e("onCompletion", "播放完成");
        // For a live stream, completion is treated as a dropped connection: the same url is reset
        // and prepared again, and onPrepared restarts playback.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                Log.e("VideoView", "Unable to open content: " + url, e);
                // A failed reopen is passed to onError so that the next alternate URL is tried, or
                // the error dialog is shown.
                onError(mMediaPlayer, 1, 0);
            } catch (IllegalStateException e) {
                Log.e("VideoView", "Unable to open content: " + url, e);
                onError(mMediaPlayer, 1, 0);
            } catch (IOException e) {
                Log.e("VideoView", "Unable to open content: " + url, e);
                onError(mMediaPlayer, 1, 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.videolive);

        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        Intent intent = getIntent();

        title = intent.getStringExtra("title");

        url = intent.getStringExtra("url");
        isBroadCase = intent.getBooleanExtra("isBroadCase", false);
        // Only the first URL is played at first. A string holding only separators splits to an
        // empty array, which finishes the activity.
        array = url.split("\\|");
        if (array.length > 0) {
            url = array[0];
        } else {
            finish();
        }
        String playtimes = intent.getStringExtra("playtimes");
        // The playtimes value is requested in the background; an empty or null value makes the
        // task return null without a request.
        new VideoPlayTimes().execute(playtimes);

        ((TextView) findViewById(R.id.textview_video_title)).setText(title);

        layoutLoadingView = findViewById(R.id.layout_loading_view);

        surfaceView = ((SurfaceView) findViewById(R.id.surface));
        surfaceView.setKeepScreenOn(true);

        holder = surfaceView.getHolder();
        // The surface callback is registered before any playback, since the player needs a ready
        // surface to draw into.
        holder.addCallback(mCallback);


        btnReturn = ((TextView) findViewById(R.id.btnBack));
        btnReturn.setOnClickListener(new ButtonClickListener());
        btnPlay = ((TextView) findViewById(R.id.btn_play));
        btnPlay.setOnClickListener(new ButtonClickListener());
        btnSound = ((TextView) findViewById(R.id.btn_sound));
        btnSound.setOnClickListener(new ButtonClickListener());
        btnLock = (TextView) findViewById(R.id.btn_lock);

        layoutTitlebar = findViewById(R.id.layout_titlebar);
        layoutControllerView = findViewById(R.id.layout_controller_view);

        View container = findViewById(R.id.surfaceParent);
        mGestureDetector = new GestureDetector(this, new SlideGestureListener());
        // Touches on the surface parent go to VideoLiveTouchListener, while mGestureDetector turns
        // vertical drags into volume or brightness changes.
        container.setOnTouchListener(new VideoLiveTouchListener(this));
        layoutControllerView.setOnTouchListener(new VideoLiveToggleListener(this));
    }

    private class VideoPlayTimes extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... url) {
            String result = null;
            if (TextUtils.isEmpty(url[0])) {
                return result;
            } else {
                // The result becomes an empty string once a request is attempted, so a caught
                // AppException returns "" and not null.
                result = "";
            }
            try {
                result = HttpUtils.getString(url[0]);
            } catch (AppException e) {
                e.printStackTrace();
            }
            return result;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        doCleanUp();
    }

    final class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // The start point comes from the first event and the current height from the second
            // event's raw Y, so dragging upward gives a positive fraction of the screen height.
            float mOldX = e1.getX(), mOldY = e1.getY();
            int y = (int) e2.getRawY();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();

            // The right half controls volume and the left half brightness; with integer halving, a
            // touch exactly on the middle column does neither.
            if (mOldX > windowWidth * 1 / 2)
                onVolumeSlide((mOldY - y) / windowHeight);
            else if (mOldX < windowWidth / 2)
                onBrightnessSlide((mOldY - y) / windowHeight);
            // Returning true consumes the scroll, so each move event applies its fraction measured
            // from the original touch point again.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

    /**
     * 出错时候运行
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("onError", String.format("Error: %d, %d", what, extra));
        boolean isContinue = false;
        // With a single URL there is nothing to fall back to, so the loop is skipped and the
        // dialog is shown.
        if (array != null && array.length != 1) {
            int index = -1;
            // Finds the current url in the list and takes the element after it, e.g. with [A, B,
            // C] and url A it picks B. If url is C or not in the list, isContinue stays false.
            for (int i = 0; i < array.length; i++) {
                if (index != -1) {
                    isContinue = true;
                    this.url = array[i];
                    break;
                }
                if (this.url.equals(array[i])) {
                    index = i;
                }
            }
        }
        if (isContinue) {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(url);
                    mMediaPlayer.prepareAsync();
                } catch (IllegalArgumentException e) {
                    Log.e("VideoView", "Unable to open content: " + url, e);
                    // Recursing here moves one more step down the list for each failed reopen
                    // until the list runs out and the dialog appears.
                    onError(mMediaPlayer, 1, 0);
                } catch (IllegalStateException e) {
                    Log.e("VideoView", "Unable to open content: " + url, e);
                    onError(mMediaPlayer, 1, 0);
                } catch (IOException e) {
                    Log.e("VideoView", "Unable to open content: " + url, e);
                    onError(mMediaPlayer, 1, 0);
                }
            }
        } else {
            int messageId;

            // Error code 200 gets its own message; every other code falls back to the
            // unknown-error text.
            if (what == 200) {
                messageId = R.string.VideoView_error_text_invalid_progressive_playback;
            } else {
                messageId = R.string.VideoView_error_text_unknown;
            }

            // The dialog cannot be cancelled, so VideoLiveExitListener's button is the only way
            // out of this state.
            new AlertDialog.Builder(this).setTitle("提示").setMessage(messageId).setPositiveButton(R.string.VideoView_error_button, new VideoLiveExitListener(this)).setCancelable(false).show();
        }

        // Returning true marks the error as handled by this method.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        System.out.println(what + "---" + extra);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("xxx", "暂停");
        // Pausing for non-broadcast streams happens before the release; the player is released on
        // every pause either way.
        if (!isBroadCase) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
        releaseMediaPlayer();
        doCleanUp();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mIsVideoReadyToBePlayed = true;
        // Playback starts here only when onVideoSizeChanged has already set the size flag; that
        // callback just records the dimensions.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            layoutLoadingView.setVisibility(View.GONE);
            holder.setFixedSize(mVideoWidth, mVideoHeight);
            mp.start();
            if (layoutControllerView != null) {
                layoutControllerView.setVisibility(View.VISIBLE);
            }
            Message uiMsg = mHandler.obtainMessage(0);
            // Clearing earlier message 0 entries keeps a single pending hide of the controls, due
            // five seconds after playback starts.
            mHandler.removeMessages(0);
            mHandler.sendMessageDelayed(uiMsg, 5000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isBroadCase) {
            // Resuming applies only if a player still exists at this point, because onPause
            // releases it and sets the field to null.
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Only records the dimensions; onPrepared applies them to the surface holder with
        // setFixedSize.
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
    }

    final class ButtonClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            try {
                if (view == btnReturn) {
                    // Back pauses a running player before finishing the activity.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                    finish();
                } else if (view == btnPlay) {
                    // Play and sound call the player without a null check, so a missing player
                    // throws and ends up in the catch block below.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        ((TextView) view).setPadding(10, 0, 0, 0);
                        ((TextView) view).setText(R.string.simpleline_play);
                    } else {
                        mMediaPlayer.start();
                        ((TextView) view).setPadding(0, 0, 0, 0);
                        ((TextView) view).setText(R.string.simpleline_pause);
                    }

                } else if (view == btnSound) {
                    if (hasSound) {
                        // Muting sets the player's channel volumes to zero and leaves the system
                        // stream volume unchanged.
                        mMediaPlayer.setVolume(0, 0);
                        ((TextView) view).setText(R.string.iconfont_notification_forbid_fill);
                        hasSound = false;
                    } else {
                        mMediaPlayer.setVolume(1.0f, 1.0f);
                        ((TextView) view).setText(R.string.iconfont_notification);
                        hasSound = true;
                    }
                }
            } catch (Exception e) {
                // Any failure in a button action is handled by reopening the current url from
                // scratch, provided the player still exists.
                if (mMediaPlayer != null) {
                    try {
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(url);
                        mMediaPlayer.prepareAsync();
                    } catch (IllegalArgumentException e1) {
                        Log.e("VideoView", "Unable to open content: " + url, e1);
                        onError(mMediaPlayer, 1, 0);
                    } catch (IllegalStateException e1) {
                        Log.e("VideoView", "Unable to open content: " + url, e1);
                        onError(mMediaPlayer, 1, 0);
                    } catch (IOException e1) {
                        Log.e("VideoView", "Unable to open content: " + url, e1);
                        onError(mMediaPlayer, 1, 0);
                    }
                }
            }
        }
    }
}
