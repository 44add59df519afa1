/*
 * Posts the activity's form parameters to the site fault save endpoint from a Runnable, copies the
 * server's reply message into the activity's errorTypeText, and notifies the activity's handler
 * with message 4 on success and message 5 on every parsed reply or failure.
 */
package com.melrolix.hndjpt.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

final class SiteFaultSaveTask implements Runnable {
	final CreatSiteErrorActivity activity;

	SiteFaultSaveTask(CreatSiteErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String resp = HttpUtils
					.postForString("http://203.0.113.10:8080/sms/rest/site/fault/save",
							activity.formParams, null);
			// An empty response changes nothing and sends no message.
			if (StringUtils.isNotEmpty(resp)) {
				JSONObject respJson = JSON.parseObject(resp);
				String respCode = StringUtils.nullToEmpty(respJson.getString("respCode"));
				activity.errorTypeText = StringUtils.nullToEmpty(respJson
						.getString("respMessage"));
				if (ServerResponse.ResponseCode.SUCCESS.getCode().equals(respCode)) {
					activity.handler.sendEmptyMessage(4);
				}
				// This is sent whether or not the code matched, so a success delivers 4 and then
				// 5.
				activity.handler.sendEmptyMessage(5);
			}
		} catch (AppException e) {
			e.printStackTrace();
			// A request failure reports a fixed text through the same message 5.
			activity.errorTypeText = "提交失败";
			activity.handler.sendEmptyMessage(5);
		}
	}
}
