/*
 * Plays one video through a Vitamio MediaPlayer on a SurfaceView, with seek, 5-second skip,
 * play/pause and mute controls, and reports study-plan progress. initData reads the intent: either
 * a StudyPlanVideo, or a plain url and start time. It also registers mCallback on the surface
 * holder. Playback starts in onPrepared only once both onPrepared and onVideoSizeChanged have set
 * their flags; the controller then shows and mTimerTask runs every second. onPause stores the
 * position minus ten seconds, uploads it for unfinished plans, and releases the player and timer,
 * which onResume recreates. When an unfinished plan completes, UploadData is sent, and its outcome
 * decides whether the feedback screen opens.
 */
package com.melrolix.hndjpt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.PlayRecordDbHelper;
import com.melrolix.hndjpt.entity.StudyPlanVideo;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.ld.tool.viewinject.ViewInject;

import io.vov.vitamio.MediaPlayer;

import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, GestureDetector.OnGestureListener {
    @ViewInject(id = R.id.surface)
    private SurfaceView surfaceView;//canvas 使用surface来绘图的一种机制
    @ViewInject(id = R.id.surfaceParent)
    View surfaceParent;
    @ViewInject(id = R.id.seekbar_controlbar)
    SeekBar skbProgress;//控制进度的
    @ViewInject(id = R.id.layout_controller_view)
    View layoutControllerView;//控制的
    @ViewInject(id = R.id.textview_currenttime)
    TextView currentTime;//视频现在已播放的时间
    @ViewInject(id = R.id.textview_totaltime)
    TextView totalTime;//视频总的时长
    @ViewInject(id = R.id.btn_rewind,click="onClick")
    ImageButton btnRewind;//快退
    @ViewInject(id = R.id.btn_play,click="onClick")
    TextView btnPlay;//播放/暂停
    @ViewInject(id = R.id.btn_forward,click="onClick")
    ImageButton btnForward;//快进
    @ViewInject(id = R.id.btn_sound,click="onClick")
    TextView btnSound;//声音
    @ViewInject(id = R.id.layout_loading_view)
    View layoutLoadingView;//载入时要显示图片
    @ViewInject(id = R.id.btnBack,click="onClick")
    TextView btnBack;//返回键
    @ViewInject(id = R.id.textview_video_title)
    TextView textviewVideoTitle;//视频title
    Context context = null;
    /**
     * Mute state for btnSound, flipped in onClick: true means volume 1, false means volume 0.
     */
    boolean hasSound = true;
    String url = "";
    String title = "";//传递过来的title
    StudyPlanVideo planVideoBean = null;//资源文件
    /**
     * Resume position in milliseconds. It comes from the plan's playTime in seconds times 1000 (90
     * becomes 90000), from the "watchTime" extra, or from getCurrentPosition in onPause.
     * onPrepared and onRestart seek to it only when it is positive.
     */
    long watchTime = 0;//观看时间
    int mVideoWidth;
    int mVideoHeight;
    MediaPlayer mMediaPlayer;//播放器对象
    /**
     * This flag and mIsVideoReadyToBePlayed must both be true before onPrepared starts playback;
     * doCleanUp clears both.
     */
    boolean mIsVideoSizeKnown = false;
    boolean mIsVideoReadyToBePlayed = false;//有资源可播放
    /**
     * Runs mTimerTask once per second after playback starts. onPause cancels it and sets it to
     * null so onResume can build a new one, because a cancelled java.util.Timer cannot schedule
     * again.
     */
    Timer mTimer = new Timer();
    SurfaceHolder holder;//surfaceView的容器
    SurfaceHolder.Callback mCallback = new VideoPlayerSurfaceCallback(this);//设置，初始化播放器

    /**
     * onPrepared sets this when watchTime is not positive, that is, when there is no position to
     * seek to.
     */
    private boolean needRemoveTen = false;//没有观看记录时置为true

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the timer and task that onPause discarded; the task is only scheduled later, in
        // onPrepared.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new VideoPlayerProgressTimerTask(this);
        }
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Jumps back to the saved position only when the player still exists and the saved time is
        // above zero.
        if(mMediaPlayer!=null) {
          if(watchTime>0){
            Log.e("xxxxx", "---onRestart----"+watchTime);
            mMediaPlayer.seekTo(watchTime);
          }
        }
    }


    @Override
    public void initListener() {
        super.initListener();
        skbProgress.setOnSeekBarChangeListener(new SeekListener());
        surfaceParent.setOnTouchListener(new VideoPlayerTouchListener(this));
        layoutControllerView.setOnTouchListener(new VideoPlayerToggleListener(this));//单击隐藏控件
    }
    
    @Override
    public void initData() {
        super.initData();
        context = this;
        Intent intent = getIntent();//获取intent传递过来的参数
        title = intent.getStringExtra("title");
        planVideoBean = (StudyPlanVideo) intent.getSerializableExtra("STUDY_PLAN_VIDEO_KEY");//获取学习计划的视频，包括标题、名称、观看时间等
        // A plan video supplies url, title and start position; without one, the "url" and
        // "watchTime" extras are used instead.
        if (planVideoBean != null) {
            url = planVideoBean.getVideoName();//获取视频资  源文件名
            title = planVideoBean.getTitle();//获取视频资源标题
            watchTime =planVideoBean.getPlayTime()*1000;//如果计划没完成从指定的地方开始
            // An unfinished plan disables the seek bar and both skip buttons, so the video must be
            // played through. A finished plan keeps seeking enabled and restarts from zero.
            if(!planVideoBean.getStatus()) {//禁止拖动
                skbProgress.setEnabled(false);
                btnRewind.setEnabled(false);
                btnForward.setEnabled(false);
            }else{//完成了就从头开始播放
                watchTime = 0;
            }
        } else {
          url = intent.getStringExtra("url");
          watchTime = intent.getLongExtra("watchTime", 0);
        }
        
        String playTimes = intent.getStringExtra("playtimes");//阅读次数
        // "playtimes" holds a URL that VideoPlayTimes requests once in the background to count a
        // view.
        if(StringUtils.isNotEmpty(playTimes)){//有记录阅读次数
        	new VideoPlayTimes().execute(playTimes);
        }
        
        // finish() only schedules closing, so the setup lines below still run on this call.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        textviewVideoTitle.setText(title);//播放标题
        surfaceView.setKeepScreenOn(true);//保持高亮
        holder = surfaceView.getHolder();//获取surfaceView的容器
        holder.addCallback(mCallback);
        
    }
    
    /**
     * 保存播放进度，或将播放时间反馈到服务器
     * 
     * @param pos
     * @param isFinish true:上传到服务器，false:保存到本地数据库
     */
    final void saveVideoPosition(long pos, Boolean isFinish) {
        // false writes a local record keyed by plan id and item id, updating the row if one
        // matches and inserting otherwise. true passes pos to UploadData, where -1 means
        // completion and any other value is a millisecond position.
        if (!isFinish) {
            PlayRecordDbHelper dbHelper = new PlayRecordDbHelper( VideoPlayerActivity.this);
            // The where clause is built by string concatenation of the plan id and the item id.
            String where = "pid='" + planVideoBean.getStudyPlanId() + "' and "
                    + "itemid='" + planVideoBean.getId() + "'";
            Cursor cusor = dbHelper.queryPlayRecords(where);
            if (cusor.moveToFirst()) {
                dbHelper.updateWatchTime(pos, planVideoBean.getStudyPlanId() + "", planVideoBean.getId());
                cusor.close();
            } else {
                dbHelper.insertPlayRecord(title, pos, planVideoBean.getVideoName(), planVideoBean.getStudyPlanId() + "", planVideoBean.getId());
                dbHelper.close();
            }
            dbHelper.close();
        } else if (isFinish) {//上传到服务器
        	new UploadData().execute(pos);
        }
    }

    /**
     * Resets size and readiness so that a new player must report both again before onPrepared
     * starts it.
     */
    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    /**
     * Nulls the reference after release, so the null checks in onClick, SeekListener, onRestart
     * and onResume skip the released player.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Formats milliseconds as h:mm:ss without wrapping hours. For example, 3725000 ms is 3725 s,
     * which gives 1 hour, 2 minutes and 5 seconds, so "1:02:05".
     */
    final String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) (totalSeconds / 3600);
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
    }
    
    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        // Uses the player's own buffer progress rather than the percent argument.
        skbProgress.setSecondaryProgress(arg0.getBufferProgress());//缓冲先摆着
    }

    @Override
    public void onClick(View view) {
        if (view == btnBack) {//返回键
        	if(mMediaPlayer != null) {
        		 if (mMediaPlayer.isPlaying()) {
                     mMediaPlayer.pause();//停止
        		 }
        	}
            finish();//销毁
        } else if (view == btnRewind) {//快退
            mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition() - 5000);//向前倒退5s
        } else if (view == btnPlay) {//播放/暂停
            // Toggles playback and swaps the button's icon text; the padding of 10 on the play
            // icon shifts the glyph right.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                ((TextView) view).setPadding(10, 0, 0, 0);
                ((TextView) view).setText(R.string.simpleline_play);
            } else {
                mMediaPlayer.start();
                ((TextView) view).setPadding(0, 0, 0, 0);
                ((TextView) view).setText(R.string.simpleline_pause);
            }
        } else if (view == btnForward) {//快进
            mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition() + 5000);
        } else if(view==btnSound) {//静音
        	// Mutes by setting both channels to 0 and restores by setting both to 1, swapping the
        	// icon each time.
        	if(hasSound) {
        		mMediaPlayer.setVolume(0f, 0f);
        		((TextView)view).setText(R.string.iconfont_notification_forbid_fill);
        		hasSound = false;
        	} else {
        		mMediaPlayer.setVolume(1f, 1f);
        		((TextView)view).setText(R.string.iconfont_notification);
        		hasSound = true;
        	}
        	
        }
    }
    /**
     * 播放完成时
     * @param mp
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    	// Stops the timer and releases the player before anything else, so no progress tick
    	// touches the finished player.
    	if(mTimer!=null) {
    		mTimer.cancel();
        }
        if(mTimerTask!=null) {
        	mTimerTask.cancel();
        }
        releaseMediaPlayer();

        if (planVideoBean != null) {
            // Marks the plan done before uploading -1. If the request throws AppException,
            // UploadData sets the status back to false, and onPostExecute checks this status to
            // decide on feedback.
            if (!planVideoBean.getStatus()){//视频播放完毕，计划还未完成，标识完成
                planVideoBean.setStatus(true);
            	// 无退出标识, 播放完调用服务器接口
                saveVideoPosition(-1L, true);
	        } else {
                Intent intent = new Intent(this, FeedBackActivity.class);
                intent.putExtra("STUDY_PLAN_VIDEO_KEY", planVideoBean);//完成之后跳到反馈页面
                startActivity(intent);//开启反馈Activity
                finish();
            }
        }
        // Runs on every path; on the unfinished path the UploadData task keeps running, and its
        // onPostExecute may still start feedback.
        finish();
    }

    /**
     * Tracks the drag target in milliseconds and seeks only once, on release. For example,
     * progress 250 of max 1000 on a 600000 ms video gives 150000.
     */
    final class SeekListener implements SeekBar.OnSeekBarChangeListener {
        int seekTarget;
        @Override
        public final void onProgressChanged(SeekBar arg0, int pos, boolean arg2) {
            if (mMediaPlayer != null) {
                seekTarget = (int) (pos * mMediaPlayer.getDuration() / arg0.getMax());//控制进度条的
            }
        }
        
        @Override
        public final void onStartTrackingTouch(SeekBar arg0) {
        }
        
        @Override
        public final void onStopTrackingTouch(SeekBar arg0) {
            Log.e("xxxxx", "---onStopTrackingTouch----"+watchTime);
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(seekTarget);
            }
        }
        
    }
    
   
    /**
     * Returns the position minus ten seconds, clamped at zero: 45000 gives 35000 and 8000 gives 0.
     * onPause stores this value, so resuming replays the last ten seconds.
     */
    long getCurrentPosition() {
       return (mMediaPlayer.getCurrentPosition() - 10000 > 0) ? mMediaPlayer.getCurrentPosition() - 10000 : 0;
    }
    
    Handler mHandler = new VideoPlayerHideHandler(this);
    	
    
    /**
     * Each gesture callback returns false, so none of them consumes the event.
     */
    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }
    
    @Override
    public void onLongPress(MotionEvent arg0) {
    }
    
    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }
    
    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
        System.out.println(arg1 + "---" + arg2);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onError(MediaPlayer player, int arg1, int arg2) {
        Log.e("onError", String.format("Error: %d, %d", arg1, arg2));
        int messageId;
        if (arg1 == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
            messageId = R.string.VideoView_error_text_invalid_progressive_playback;
        } else {
            messageId = R.string.VideoView_error_text_unknown;
        }
        new AlertDialog.Builder(this).setTitle("提示").setMessage(messageId).setPositiveButton(com.melrolix.hndjpt.R.string.VideoView_error_button, new VideoPlayerExitListener(this)).setCancelable(false).show();
        return true;
    }
    
    private SensorEventListener listener = new VideoPlayerOrientationListener(this);//屏幕方向的监听
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        releaseMediaPlayer();
        doCleanUp();

    }
    
    @Override
    protected void onPause() {
        System.out.println("=====>onPause");
        super.onPause();
        // The position is read before releaseMediaPlayer, because it is no longer available
        // afterwards; finished plans upload nothing here.
        if (mMediaPlayer != null) {
            watchTime = getCurrentPosition();//当前播放的位置
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
        // The position just read from the player is uploaded.
        if (planVideoBean!= null) {
            if (!planVideoBean.getStatus()) {
            	saveVideoPosition(watchTime, true);
            }
        } 
        releaseMediaPlayer();
        doCleanUp();
        // Nulls the timer and task so onResume creates fresh ones.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        mIsVideoReadyToBePlayed = true;//有资源可以播放
        // Seeks to the saved position before start, so playback begins there and not at zero.
        if(watchTime>0) {
            mMediaPlayer.seekTo(watchTime);//从指定的地方开始播放
        } else {
            needRemoveTen =true;
        }
        // If the size is not known yet, this call starts nothing; onVideoSizeChanged only records
        // the size.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {//已就绪且视频尺寸已知
            layoutLoadingView.setVisibility(View.GONE);//在加载时调用的，loading图标
            mMediaPlayer.start();
            
            holder.setFixedSize(mVideoWidth, mVideoHeight);
            if(mTimer!=null) {
                // Schedules the task immediately and then every 1000 ms.
                mTimer.schedule(mTimerTask, 0, 1000);
            }
            else{
        		mTimer = new Timer();
        		mTimer.schedule(mTimerTask, 0, 1000);
            }
            layoutControllerView.setVisibility(View.VISIBLE);
            Message msg = mHandler.obtainMessage(0);
            // Removes any pending message 0 before posting a new one, so only one delayed message
            // is queued at a time.
            mHandler.removeMessages(0);
            mHandler.sendMessageDelayed(msg, 5000);//5秒后发送消息0
        }
    }

    /**
     * Sends progress or completion for the plan in the background. -1 selects the complete
     * endpoint; any other value is converted from milliseconds to whole seconds, so 125400 becomes
     * 125. On a SUCCESS status, completion deletes the local record, while progress inserts one
     * holding the raw milliseconds.
     */
    private class UploadData extends AsyncTask<Long, String, String> {

    	long playTime;
        @Override
        protected String doInBackground(Long... params) {

        	playTime = params[0];
        	
            String url;
            if(playTime==-1){
            	url = "http://203.0.113.10:8080/sms/rest/mobile/studyPlan/complete/%1$s/%2$s?playtime=%3$s";
            } else {
            	playTime = (int)(params[0]/1000);
            	url = "http://203.0.113.10:8080/sms/rest/mobile/studyPlan/save/%1$s/%2$s?playtime=%3$s";
            }
            
            PlayRecordDbHelper dbHelper = new PlayRecordDbHelper(VideoPlayerActivity.this);
            try {
            	// Fills the plan id, the item id and playTime into the three placeholders, in that
            	// order.
            	String requrl = String.format(url,planVideoBean.getStudyPlanId(), planVideoBean.getId(),playTime);
            	String str = HttpUtils.getString(requrl);
            	if(!StringUtils.isEmpty(str)) {
            		ServerResponse respStudyPlan = JSON.parseObject(str, ServerResponse.class);
            		if (ServerResponse.ResponseCode.SUCCESS.getCode().equals(respStudyPlan.getStatus())) {
            			if(playTime==-1){
	                    	dbHelper.deletePlayRecord(planVideoBean.getId(),planVideoBean.getStudyPlanId()+"");
	                        dbHelper.close();
            			}else{
	                    	dbHelper.insertPlayRecord(title, 
	                    			params[0], planVideoBean.getVideoName(), planVideoBean.getStudyPlanId()+
	                    			"", planVideoBean.getId());
	                        dbHelper.close();
            			}

                    }
                }
            } catch (AppException e) {
                e.printStackTrace();
                dbHelper.close();
                if(playTime==-1){
                	planVideoBean.setStatus(false);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This opens feedback only after a completion upload that reached the server, whatever it answered.
            if(playTime==-1 && planVideoBean.getStatus()) {
	            Intent intent = new Intent(VideoPlayerActivity.this, FeedBackActivity.class);
	            intent.putExtra("STUDY_PLAN_VIDEO_KEY", planVideoBean);
	            startActivity(intent);
	            finish();
            }
        }

    }
    
    /**
     * 请求加一次阅读次数
     */
    private class VideoPlayTimes extends AsyncTask<String, String, String> {
        //后台执行，不能在后台换UI
        @Override
        protected String doInBackground(String... params) {
        	if(TextUtils.isEmpty(params[0])){
        		return null;
        	}
        	String str = "";
        	try {
				str = HttpUtils.getString(params[0]);
			} catch (AppException e) {
				e.printStackTrace();
			}
            return str;
        }
    }
    
    TimerTask mTimerTask = new VideoPlayerProgressTask(this);

    Handler handleProgress = new VideoPlayerProgressHandler(this);
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles back on key down: it cancels the timer and task, releases the player and
        // finishes, and returns true so default back handling does not also run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//拦截返回键
        	mTimer.cancel();
            mTimerTask.cancel();
            releaseMediaPlayer();
            doCleanUp();        	
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // A zero width or height leaves mIsVideoSizeKnown false, so onPrepared will not start
        // playback on it.
        if (width == 0 || height == 0) {//没有高度和宽度，
            Log.e("onVideoSizeChanged", "invalid video width(" + width + ") or height(" + height + ")");
            return;
        } else {
            mIsVideoSizeKnown = true;
            mVideoWidth = width;
            mVideoHeight = height;
        }
    }

    @Override
    public void initContentView() {
        // 保持屏幕常亮
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);// 全屏
        setContentView(R.layout.videoplayer);
    }
    
}
