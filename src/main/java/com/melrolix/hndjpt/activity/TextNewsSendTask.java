/*
 * Builds a text-message save request from the edit box, the held message and the selected groups
 * and departments, then posts it. It sends the handler 0 only when respCode is exactly "success".
 * An empty reply, any other code or any exception sends 1.
 */
package com.melrolix.hndjpt.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class TextNewsSendTask implements Runnable {
	final CreatTextNewsActivity activity;

	TextNewsSendTask(CreatTextNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("msgType", "文字"));
		String content = activity.contentEdit.getText().toString();
		// Line breaks become "</br>", so "a\nb" is sent as "a</br>b".
		String newContent = content.replace("\n", "</br>");
		params.add(new BasicNameValuePair("content", newContent));
		// An id is added only when the activity holds a message; otherwise the request carries
		// none.
		if (activity.message != null) {
			params.add(new BasicNameValuePair("id", activity.message.getId()));
		}
		// Both lists come from static builders, so they reflect the shared selection at the moment
		// run executes.
		params.add(new BasicNameValuePair("bookIds", CreatTextNewsActivity.buildGroupsJson()));
		params.add(new BasicNameValuePair("deptIds", CreatTextNewsActivity.buildDeptJson()));

		try {
			String result = HttpUtils.postForString(
					"http://203.0.113.10:8080/sms/rest/sendMessager/save", params, null);
			if (StringUtils.isNotEmpty(result)) {
				JSONObject object = JSON.parseObject(result);
				String respCode = StringUtils.nullToEmpty(object.getString("respCode"));
				if ("success".equals(respCode)) {
					activity.handler.sendEmptyMessage(0);
				} else {
					activity.handler.sendEmptyMessage(1);
				}
			} else {
				activity.handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1);
		}
	}
}
