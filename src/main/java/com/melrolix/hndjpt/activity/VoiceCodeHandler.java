/*
 * Reports the result of a voice verification-code request. Code 0 shows a success toast. Code 1
 * shows the activity's vedioErrormsg, makes yuYinCodeTv clickable again and hides timesTv so the
 * request can be repeated.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melrolix.hndjpt.utils.ToastUtils;

final class VoiceCodeHandler extends Handler {
	final LoginActivity_ activity;

	VoiceCodeHandler(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ToastUtils.showToast(this.activity, "语音验证码获取成功");
			break;
		case 1:
			ToastUtils.showToast(this.activity, this.activity.vedioErrormsg);
			this.activity.yuYinCodeTv.setClickable(true);
			this.activity.timesTv.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
