/*
 * Writes the object from any incoming message into the check-code field as text, whatever the what
 * code; a null obj shows as the text "null".
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

//向服务器请求验证码的回调
final class NoticeStatusHandler extends Handler {

	final NoticeArgumentCreatActivity activity;

	NoticeStatusHandler(NoticeArgumentCreatActivity noticeArgumentCreatActivity) {
		this.activity = noticeArgumentCreatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.checkCodeEt.setText(msg.obj + "");
	}
}
