/*
 * Posts the given content and numeric status to the activity's approveUrl joined with the message
 * id and "/task". It then sends the handler 0 when respCode contains "success", or 1 otherwise.
 * Parse and request exceptions are only printed, so the handler gets no message in those cases.
 */
package com.melrolix.hndjpt.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ExamineSubmitTask implements Runnable {
	final ExamineMessageActivity examineActivity;
	private final String content;
	private final int status;

	ExamineSubmitTask(ExamineMessageActivity examineActivity, String content, int status) {
		this.examineActivity = examineActivity;
		this.content = content;
		this.status = status;
	}

	@Override
	public final void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("content", this.content));
		params.add(new BasicNameValuePair("status", status + ""));
		String result = null;
		try {
			// Plain concatenation: approveUrl ".../approve/" with messageId "42" gives
			// ".../approve/42/task", so approveUrl must supply the trailing slash.
			result = HttpUtils.postForString(
					examineActivity.approveUrl + examineActivity.messageId + "/task",
					params, null);

			JSONObject object = JSON.parseObject(result);
			String respCode = StringUtils.nullToEmpty(object.getString("respCode"));
			// contains, not equals, so any code with "success" inside it counts as success.
			if (respCode.contains("success")) {
				examineActivity.handler.sendEmptyMessage(0);
			} else {
				examineActivity.handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (AppException e) {
			e.printStackTrace();
		}

	}
}
