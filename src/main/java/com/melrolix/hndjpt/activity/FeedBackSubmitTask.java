/*
 * Posts the activity's feedback parameters to its requestUrl and forwards the raw reply in msg.obj
 * to the activity's handler, which does the parsing.
 */
package com.melrolix.hndjpt.activity;

import android.os.Message;

import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;

final class FeedBackSubmitTask implements Runnable {
	final FeedBackActivity feedBackActivity;

	FeedBackSubmitTask(FeedBackActivity feedBackActivity) {
		this.feedBackActivity = feedBackActivity;
	}

	@Override
	public final void run() {
		try {
			String result = HttpUtils.postForString(feedBackActivity.requestUrl,
					feedBackActivity.buildParams(), null);
			Message message = feedBackActivity.handler.obtainMessage();
			message.obj = result;
			// On an exception nothing is sent, so the handler never hears of a failed request.
			feedBackActivity.handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
