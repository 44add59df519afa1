/*
 * Posts the activity's buildSendParams to the chat send endpoint. It queues the parsed reply on
 * the activity's handler as a 发送消息 message, which appends the sent message and clears the input.
 */
package com.melrolix.hndjpt.activity;

import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.melrolix.hndjpt.entity.resp.MessageLinearBeanResp;
import com.melrolix.hndjpt.utils.HttpUtils;

final class SendChatMessageTask implements Runnable {
	final GongYiHotLineActivity activity;

	SendChatMessageTask(GongYiHotLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String resultStr = HttpUtils.postForString("http://203.0.113.10:8080/sms/rest/chatRoom/sendMsg", this.activity.buildSendParams(), null);
			MessageLinearBeanResp resp = (MessageLinearBeanResp) JSON.parseObject(resultStr, MessageLinearBeanResp.class);
			Message msg = this.activity.handler.obtainMessage();
			msg.obj = resp;
			msg.what = GongYiHotLineActivity.MsgType.发送消息.ordinal();
			this.activity.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("xxx", String.valueOf(e.getMessage()));
		}
	}
}
