/*
 * Runs on a worker thread and reads the member config list for the fixed key as a raw string. It
 * sends that string as message code 1, with obj holding the text, to the handler of the activity
 * reached through the listener's activity field. On a JSONException or AppException it only prints
 * the trace, and no message is sent, so the UI thread hears nothing.
 */
package com.melrolix.hndjpt.activity;

import android.os.Message;

import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;

final class MemberConfigFetcher implements Runnable {

	final CustomizeRefreshListener activity;

	MemberConfigFetcher(CustomizeRefreshListener customizeRefreshListener) {
		this.activity = customizeRefreshListener;
	}

	@Override
	public void run() {
		String modleConfigUrl = "http://203.0.113.10:8080/sms/m/mobile/member/config/list.m?key=modle_list_key";

		try {
			String jsonStr = HttpUtils.getString(modleConfigUrl);
			// obtainMessage binds the message to that handler, and sendMessage queues it for the
			// handler's own thread.
			Message msg = this.activity.activity.handler.obtainMessage();
			msg.what = 1;
			msg.obj = jsonStr;
			this.activity.activity.handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
