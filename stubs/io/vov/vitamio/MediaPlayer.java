/* Stand-in for the Vitamio media library (io.vov.vitamio), which can't be had here: a media
 * player that plays nothing. It keeps its state (data source, prepared, playing, position, volume;
 * duration 0) and prepareAsync reports onPrepared on the main looper, so the calling code runs.
 * While it "plays", its position runs on with the clock (SystemClock.uptimeMillis), as a player's
 * would; nothing is fetched or decoded.
 * Written from this app's calls. */
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class MediaPlayer {

    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    private static final String TAG = "MediaPlayer";

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private SurfaceHolder display;
    private boolean screenOnWhilePlaying;
    private boolean preparing;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long position;
    /** When playing: the uptime at which the position was last set. */
    private long positionSetAt;
    private long duration;
    private int bufferProgress;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    /** Bumped by reset/release so a pending onPrepared from an earlier source is dropped. */
    private int generation;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public MediaPlayer(Context ctx, boolean preferHWDecoder) {
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("MediaPlayer has been released");
        }
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException {
        checkNotReleased();
        if (path == null || path.length() == 0) {
            throw new IllegalArgumentException("empty data source");
        }
        if (dataSource != null) {
            throw new IllegalStateException("data source already set; call reset() first");
        }
        dataSource = path;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        updateScreenOn();
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    /** Becomes prepared on the next main-loop turn and then tells the OnPreparedListener. */
    public void prepareAsync() throws IllegalStateException {
        checkNotReleased();
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        if (preparing || prepared) {
            throw new IllegalStateException("already preparing or prepared");
        }
        preparing = true;
        final int gen = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || released) {
                    return;
                }
                preparing = false;
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(MediaPlayer.this);
                }
            }
        });
    }

    /** Starts "playing" once prepared; before that the call is ignored. Nothing is decoded; the position runs on. */
    public void start() throws IllegalStateException {
        checkNotReleased();
        if (!prepared) {
            Log.w(TAG, "start() before the player is prepared; ignored");
            return;
        }
        if (!playing) {
            positionSetAt = SystemClock.uptimeMillis();
        }
        playing = true;
        updateScreenOn();
    }

    public void pause() throws IllegalStateException {
        checkNotReleased();
        position = getCurrentPosition();
        playing = false;
        updateScreenOn();
    }

    public void stop() throws IllegalStateException {
        checkNotReleased();
        position = getCurrentPosition();
        playing = false;
        prepared = false;
        preparing = false;
        generation++;
        updateScreenOn();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) throws IllegalStateException {
        checkNotReleased();
        long p = Math.max(0L, msec);
        if (duration > 0) {
            p = Math.min(p, duration);
        }
        position = p;
        positionSetAt = SystemClock.uptimeMillis();
    }

    /** The position set last, plus the time played since. */
    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - positionSetAt : position;
    }

    /** 0: no media is actually opened. */
    public long getDuration() {
        return duration;
    }

    public int getBufferProgress() {
        return bufferProgress;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    /** Back to the idle state: forgets the data source, position and prepared state; keeps listeners. */
    public void reset() {
        generation++;
        dataSource = null;
        preparing = false;
        prepared = false;
        playing = false;
        position = 0;
        duration = 0;
        bufferProgress = 0;
        updateScreenOn();
    }

    /** Ends the player: drops listeners and any pending callback; later calls throw IllegalStateException. */
    public void release() {
        reset();
        released = true;
        display = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onVideoSizeChangedListener = null;
    }

    private void updateScreenOn() {
        if (display != null) {
            display.setKeepScreenOn(screenOnWhilePlaying && playing);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /** Stored only: nothing plays, so nothing completes. */
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** Stored only: nothing is buffered. */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    /** Stored only: misuse is reported by exceptions, not through this listener. */
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Stored only. */
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Stored only: there is no video, so no size is reported. */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }
}
