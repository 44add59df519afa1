/*
 * Worker-thread task that posts an audit decision (the content text and a numeric status) to the
 * task endpoint for the activity's current message. A respCode containing "success" sends 0 to the
 * activity's uploadHandler, and anything else, including a null parse result, sends 1. A
 * JSONException or AppException is only printed, so no message is sent in those cases.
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

//审核或者不同通过
final class NoticeTaskPoster implements Runnable {

	final NoticeArgumentCreatActivity activity;

	private final String content;
	private final int status ;
	
	NoticeTaskPoster(NoticeArgumentCreatActivity noticeArgumentCreatActivity,String content,int status) {
		this.activity = noticeArgumentCreatActivity;
		this.content = content;
		this.status = status;
	}

	@Override
	public void run() {
		// 审核或者不通过，同时更新列表页面
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("content", content));
		// The status goes as its decimal text, so 2 is sent as "2".
		paramsList.add(new BasicNameValuePair("status", status + ""));

		try {
			// The URL is plain concatenation: completeUrl "…/notice/" with messageId "42" gives
			// "…/notice/42/task".
			String result = HttpUtils.postForString(this.activity.completeUrl+this.activity.messageId
					+ "/task", paramsList, null);

			JSONObject jsonObject = JSON.parseObject(result);

			// A null parse result turns into "", which then falls to the failure code.
			String respCode = jsonObject == null ? "" : StringUtils.nullToEmpty(jsonObject
					.getString("respCode"));
			// This is a substring test, not an equality test.
			if (respCode.contains("success")) {
				this.activity.uploadHandler.sendEmptyMessage(0);
			} else {
				this.activity.uploadHandler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
