package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.ld.tool.viewinject.ViewInject;

/**
 * 登录: the login screen of LoginZxjActivity (mobile number, SMS code read from the incoming SMS,
 * login, then WelcomeActivity binds and opens the main screen), with the voice code as a second way
 * to get the code.
 */
public class LoginActivity_ extends LoginZxjActivity {

	/** the code field (vCode), filled by LoginCodeHandler from the code SMS */
	EditText txtCode;

	@ViewInject(id = R.id.yuYinCodeTv)
	TextView yuYinCodeTv;

	@ViewInject(id = R.id.timesTv)
	TextView timesTv;

	String vedioErrormsg;

	Handler voiceHandler = new VoiceCodeHandler(this);

	int seconds;

	Runnable countdownTask = new VoiceCountdownTask();

	{
		// Runs after LoginZxjActivity's constructor and field initializers, so this replaces the
		// handler set there.
		handler = new LoginCodeHandler(this);
	}

	@Override
	public void initView() {
		super.initView();
		// codeEdit is set in super.initView, so this line must follow it.
		txtCode = codeEdit;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.yuYinCodeTv) {
			if (TextUtils.isEmpty(phoneEdit.getText())) {
				ToastUtils.showToast(this, "请输入手机号");
				return;
			}
			txtCode.setText("");
			yuYinCodeTv.setClickable(false);
			// A 60 s wait. The first tick after 1 s shows 59.
			seconds = 60;
			timesTv.setText(seconds + "秒");
			timesTv.setVisibility(View.VISIBLE);
			// Drops a pending tick, so two countdowns never run at once.
			voiceHandler.removeCallbacks(countdownTask);
			voiceHandler.postDelayed(countdownTask, 1000);
			new Thread(new VoiceCodeTask()).start();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * 获取语音验证码: the same request as the SMS code, answered by a phone call.
	 */
	final class VoiceCodeTask implements Runnable {
		@Override
		public void run() {
			Message msg = voiceHandler.obtainMessage();
			try {
				String respJson = HttpUtils.postForString(
						"http://203.0.113.10:8080/sms/rest/default/sendVoice/login",
						buildBindParams(), null);
				UserBean result = JSON.parseObject(respJson, UserBean.class);
				// A null result or a non-success code is a failure. what 0 is success, 1 is
				// failure with vedioErrormsg set before the send.
				if (result != null && "success".equals(result.getRespCode())) {
					msg.what = 0;
				} else {
					vedioErrormsg = result == null ? "语音验证码获取失败" : result.getMsg();
					msg.what = 1;
				}
			} catch (AppException e) {
				e.printStackTrace();
				vedioErrormsg = "网络异常";
				msg.what = 1;
			} catch (JSONException e) {
				e.printStackTrace();
				vedioErrormsg = "服务器忙";
				msg.what = 1;
			}
			voiceHandler.sendMessage(msg);
		}
	}

	/**
	 * Counts the wait down on timesTv; the voice code can be asked for again when it ends, or when
	 * VoiceCodeHandler has hidden timesTv after a failure.
	 */
	final class VoiceCountdownTask implements Runnable {
		@Override
		public void run() {
			// Stops ticking once timesTv is hidden. Re-enabling is then left to whoever hid it.
			if (timesTv.getVisibility() != View.VISIBLE) {
				return;
			}
			seconds--;
			if (seconds > 0) {
				timesTv.setText(seconds + "秒");
				voiceHandler.postDelayed(this, 1000);
			} else {
				timesTv.setVisibility(View.GONE);
				yuYinCodeTv.setClickable(true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending ticks and results, so none touch the views of a destroyed screen.
		voiceHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
