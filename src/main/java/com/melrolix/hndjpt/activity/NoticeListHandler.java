/*
 * Calls the activity's initData on the UI thread when message code 0 arrives; every code is then
 * passed to the base Handler.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

//消息浏览和消息审核以及消息发布界面中列表数据的处理
final class NoticeListHandler extends Handler {

	final NoticeArgumentListActivity activity;

	NoticeListHandler(NoticeArgumentListActivity noticeArgumentListActivity) {
		this.activity = noticeArgumentListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.initData();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
