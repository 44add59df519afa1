/*
 * Worker-thread task that saves the adapter's selected ids as the member's module config through a
 * GET request. When the reply's respCode is exactly "success" it sends code 1 to the activity's
 * handler. Any other reply sends nothing, so the screen stays open.
 */
package com.melrolix.hndjpt.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;

// 保存选中项
final class SaveModelTask implements Runnable {

	final NewsModleConfigActivity activity;

	SaveModelTask(NewsModleConfigActivity newsModleConfigActivity) {
		this.activity = newsModleConfigActivity;
	}

	@Override
	public void run() {

		String url = "http://203.0.113.10:8080/sms/m/mobile/member/config/save.m?configName=modle_list_key&configValue=%1$s";
		// The ids string is inserted as it is, without URL encoding.
		url = String.format(url, this.activity.adapter.getSelectedIds());
		try {
			String jsonStr = HttpUtils.getString(url);
			String respCode = JSON.parseObject(jsonStr).getString("respCode");
			if ("success".equals(respCode)) {
				this.activity.handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
