/*
 * Runs a hotline chat screen with a message list, a text box for new messages or replies, a
 * streamed media player and a call button. initData binds the adapter to the pull-to-refresh list,
 * starts GongYiHotLineFetchTask on a worker thread and posts reloadRunnable on handler after 500
 * ms. prepareVideo builds a Vitamio MediaPlayer for videoUrl. Playback starts when the player
 * reports onPrepared, and the play button and GIF view swap visibility to pause and resume it. The
 * reply target lives in contentEdit's tag: setReplyTarget sets it, buildSendParams reads it, and
 * the delete key clears it. buildTimeParams takes a time from either end of messageList for the
 * request parameters.
 */
package com.melrolix.hndjpt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.HotLineMessageAdapter;
import com.melrolix.hndjpt.entity.MessageLinearBean;
import com.melrolix.hndjpt.utils.ContentUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GongYiHotLineActivity extends BaseActivity implements
		View.OnClickListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener {
	/**
	 * Only one of playBtn and gifView is visible at a time: playBtn while paused, the GIF while
	 * playing. A tap on either goes to onClick, which swaps them and toggles the player.
	 */
	@ViewInject(id = R.id.play,click = "onClick")
	TextView playBtn;
	@ViewInject(id = R.id.pause,click = "onClick")
	GifView gifView;

	@ViewInject(id = R.id.contentList)
	PullToRefreshListView contentList;

	@ViewInject(id = R.id.content)
	EditText contentEdit;

	@ViewInject(id = R.id.sendBtn,click = "onClick")
	TextView sendBtn;

	@ViewInject(id = R.id.back_btn,click = "onClick")
	TextView backBtn;
	
	@ViewInject(id = R.id.banner)
	RelativeLayout banner;
	
	@ViewInject(id = R.id.banner_img)
	ImageView bannerImg;
		
	@ViewInject(id = R.id.closeBannerBtn,click = "onClick")
	TextView closeBannerBtn;
	
	@ViewInject(id = R.id.callHotLineBtn,click = "onClick")
	TextView callHotLineBtn;
	
	@ViewInject(id = R.id.sendVoiceBtn,click = "onClick")
	TextView sendVoiceBtn;

	@ViewInject(id = R.id.sendLayout)
	LinearLayout sendLayout;

	@ViewInject(id = R.id.toolbarLayout)
	LinearLayout toolbarLayout;
	
	String videoUrl;

	String imageUrl;
	
	String hotLineTitle;
	
	String hotLinePhone;
 
	HotLineMessageAdapter adapter;
	
	MediaPlayer mediaPlayer;
	
    enum MsgType {
    	发送消息,历史消息,最新消息
    }
    /**
     * buildTimeParams reads the time of this list's first or last entry, so its order sets which
     * message a request is anchored to.
     */
    List<MessageLinearBean> messageList = new ArrayList<MessageLinearBean>();
	Handler handler = new GongYiHotLineHandler(this);
	long delayMillis = 5000;
	/**
	 * Posted 500 ms after initData and removed in onDestroy, so it cannot run on a destroyed
	 * screen.
	 */
	Runnable reloadRunnable = new LatestMessagesTask(this);
	Runnable timeoutRunnable = new HistoryMessagesTask(this);
	Handler updateHandler = new GongYiHotLineImageHandler(this);

	@Override
	public void initContentView() {

		setContentView(R.layout.activity_gongyihotline);

	}
	/**
	 * onKeyDown compares the current hint with this text to tell a reply hint ("回复:" + owner) from
	 * the normal prompt.
	 */
	String defaultHint = "输入您要发送的内容";
	@Override
	public void initData() {
		contentList.setAdapter(adapter = new HotLineMessageAdapter(this));
		// The fetch runs off the UI thread, so network work never blocks the screen.
		new Thread(new GongYiHotLineFetchTask(this)).start();		
		handler.postDelayed(reloadRunnable, 500);
	}

	@Override
	public void initListener() {
		super.initListener();
		contentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		contentList
				.setOnRefreshListener(new GongYiHotLineRefreshListener(this));
		contentEdit.setOnFocusChangeListener(new GongYiHotLineFocusListener(this));
     // The GIF is drawn as a square one twentieth of the screen width, e.g. 1080 px wide gives a
     // 54×54 icon.
     int width = getWindowManager().getDefaultDisplay().getWidth();        
    gifView.setGifImage(R.drawable.gongyirexian_anim_img_1);   
    gifView.setShowDimension(width/20,width/20);    
    gifView.setGifImageType(GifView.GifImageType.COVER); 
	}

	
	/**
	 * Nulling the field after release turns startPlayer and pausePlayer into no-ops until
	 * prepareVideo builds a new player.
	 */
	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}

	private void startPlayer() {
		// The isPlaying guard keeps start from being reissued while already playing. With no
		// player yet (before prepareVideo), nothing happens.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}

	}

	private void pausePlayer() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onClick(View v) {
		if (v == playBtn) {
			playBtn.setVisibility(View.GONE);
			gifView.setVisibility(View.VISIBLE);
			startPlayer();
		} else if (v == gifView) {
			playBtn.setVisibility(View.VISIBLE);
			gifView.setVisibility(View.GONE);
			pausePlayer();
		}
		else if (v == sendBtn) {
			// Empty text is rejected with a toast before any send thread is started.
			if (StringUtils.isEmpty(ContentUtils.getText(contentEdit))) {
				ToastUtils.showToast(this, "发送信息不能为空");
				return;
			}
			new Thread(new SendChatMessageTask(this)).start();
		}else if(v == backBtn){
			finish();
		}else if(v == closeBannerBtn){
			banner.setVisibility(View.GONE);
		}else if(v == callHotLineBtn){
			// ACTION_CALL dials hotLinePhone directly instead of opening the dialer, which on
			// Android requires the CALL_PHONE permission.
			Intent phoneIntent = new Intent(
					"android.intent.action.CALL", Uri.parse("tel:"
							+ hotLinePhone));
			startActivity(phoneIntent);
		}
		else if(v == sendVoiceBtn){
			ToastUtils.showToast(this, "筹备中，敬请期待");
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Once playback ends the player is released, so a later tap on play only changes
		// visibility.
		releasePlayer();
	}

	@Override
	protected void onDestroy() {
		// The player is released before the base teardown. The pending reload runnable is then
		// removed so it cannot fire after destruction.
		releasePlayer();
		super.onDestroy();
		handler.removeCallbacks(reloadRunnable);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("onError", String.format("Error: %d, %d", what, extra));
		int messageId;

		// Only what == 200 gets the progressive-playback text. prepareVideo passes 1, so its
		// failures always show the unknown-error text.
		if (what == 200) {
			messageId = R.string.VideoView_error_text_invalid_progressive_playback;
		} else {
			messageId = R.string.VideoView_error_text_unknown;
		}

		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(messageId)
				.setPositiveButton(R.string.VideoView_error_button,
						new DialogFinishListener(this)).setCancelable(false)
				.show();
		// Returning true marks the error as handled by this listener.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null checks cover a pause that comes before the views are injected.
		if (playBtn != null) {
			playBtn.setVisibility(View.VISIBLE);
		}
		if (gifView != null) {
			gifView.setVisibility(View.GONE);
		}
		pausePlayer();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		startPlayer();
	}

	@Override
	protected void onResume() {
		// Resuming always shows the GIF and restarts playback. Before prepareVideo has run, only
		// the visibility changes.
		super.onResume();
		if (playBtn != null) {
			playBtn.setVisibility(View.GONE);
		}
		if (gifView != null) {
			gifView.setVisibility(View.VISIBLE);
		}
		startPlayer();
	}

	public final void prepareVideo() {
		try {
			// prepareAsync returns at once; playback begins later, when onPrepared calls
			// startPlayer.
			mediaPlayer = new MediaPlayer(this, false);
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.prepareAsync();
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnErrorListener(this);
		} catch (IOException ex) {
			// Every failure is logged and then sent to onError with what = 1, which shows the
			// unknown-error dialog. If the constructor itself threw, mediaPlayer may still be null
			// here.
			Log.e("VideoView", "Unable to open content: " + videoUrl, ex);
			onError(mediaPlayer, 1, 0);
		} catch (IllegalArgumentException ex) {
			Log.e("VideoView", "Unable to open content: " + videoUrl, ex);
			onError(mediaPlayer, 1, 0);
		} catch (IllegalStateException ex) {
			Log.e("VideoView", "Unable to open content: " + videoUrl, ex);
			onError(mediaPlayer, 1, 0);
		} catch (UnsatisfiedLinkError ex) {
			Log.e("VideoView", "Unable to open content: " + videoUrl, ex);
			onError(mediaPlayer, 1, 0);
		}
	}

	/**
	 * The bean is kept as the EditText tag. buildSendParams turns it into replyMsgId, and
	 * onKeyDown clears it on delete.
	 */
	public final void setReplyTarget(MessageLinearBean b) {
		contentEdit.setHint("回复:" + b.getOwnner());
		contentEdit.setTag(b);
	}

	/**
	 * Sends the session token as ownner along with the typed content. replyMsgId is added only
	 * when a reply target is set, with its id turned into a string by appending "".
	 */
	final List<NameValuePair> buildSendParams() {
		List<NameValuePair> requestEntities = new ArrayList<NameValuePair>();

		requestEntities.add(new BasicNameValuePair("ownner",
				DangjianMainActivity.sessionToken));
		requestEntities.add(new BasicNameValuePair("content", ContentUtils
				.getText(contentEdit)));
		if (contentEdit.getTag() != null) {
			requestEntities
					.add(new BasicNameValuePair(
							"replyMsgId",
							(((MessageLinearBean) contentEdit.getTag()).getId())
									+ ""));
		}
		return requestEntities;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = false;
		// With a reply hint showing, delete clears the hint, text and reply target and consumes
		// the key. Example: hint "回复:A" → hint "", tag null, returns true. The hint is now empty,
		// so the next delete goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			String s = contentEdit.getHint()+"";
			if (StringUtils.isNotEmpty(s)&&!defaultHint.equals(contentEdit.getHint())) {
				contentEdit.setHint("");
				contentEdit.setText("");
				contentEdit.setTag(null);
				r = true;
			}

		}
		if (!r) {
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}

	/**
	 * last = true anchors on the final list entry, false on the first. An empty list yields no
	 * parameters, so the request carries no time.
	 */
	final List<NameValuePair> buildTimeParams(boolean last) {
		List<NameValuePair> requestEntities = new ArrayList<NameValuePair>();
		if (messageList != null && messageList.size() > 0) {
			MessageLinearBean b;
			if(last){
				b = messageList.get(messageList.size() - 1);
			}else{
				b = messageList.get(0);
			}
			 
			requestEntities.add(new BasicNameValuePair("time",
					b.getTime()));
		}

		return requestEntities;
	}

	
}
