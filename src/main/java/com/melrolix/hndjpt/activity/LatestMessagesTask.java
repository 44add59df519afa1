/*
 * Posts buildTimeParams(true) to the approved chat-message list, sorted by time descending. It
 * hands the parsed reply to the activity's handler as a 最新消息 message, and that branch merges the
 * messages and schedules reloadRunnable again.
 */
package com.melrolix.hndjpt.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.melrolix.hndjpt.entity.resp.MessageLinearBeanResp;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;

final class LatestMessagesTask implements Runnable {
	final GongYiHotLineActivity activity;

	LatestMessagesTask(GongYiHotLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String resultStr = HttpUtils.postForString("http://203.0.113.10:8080/sms/rest/chatRoom/approved/list?sortCol=time&sortOrder=DESC", this.activity.buildTimeParams(true), null);
			MessageLinearBeanResp resp = (MessageLinearBeanResp) JSON.parseObject(resultStr, MessageLinearBeanResp.class);
			Message msg = this.activity.handler.obtainMessage();
			msg.obj = resp;
			// msg.what carries the MsgType ordinal, so the handler and every task must use the
			// same enum for the branches to match.
			msg.what = GongYiHotLineActivity.MsgType.最新消息.ordinal();
			this.activity.handler.handleMessage(msg);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
