/*
 * Turns a member-config JSON reply into a news list request on the UI thread. It parses the
 * message text into a MemberConfigResp and builds the news-config URL from the first config's
 * value, or with no ids filter when the list is empty or absent. It stores that URL on the
 * activity, then starts a ServerBeansGetterTask whose result goes to the activity's
 * responseHandler.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.MemberConfig;
import com.melrolix.hndjpt.entity.resp.MemberConfigResp;
import com.melrolix.hndjpt.entity.resp.NewsEntityResponse;
import com.melrolix.hndjpt.utils.HttpUtils;

import java.util.List;

// 获得NewsConfig列表

final class CustomizeHandler extends Handler {

	final MessageCustomizeActivity activity;

	CustomizeHandler(MessageCustomizeActivity messageCustomizeActivity) {
		this.activity = messageCustomizeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message is read the same way whatever its what code, so obj must hold the raw JSON
		// string.
		String str = (String) msg.obj;
		MemberConfigResp response = JSON.parseObject(str,
				MemberConfigResp.class);
		List<MemberConfig> configList = response.getRespList();
		if (configList != null && configList.size() > 0) {
			// Only the first entry counts; any later entries are ignored.
			MemberConfig config = configList.get(0);// 一个人有唯一配置

			// The value is appended unencoded, so a config value of "3,5" gives a URL ending in
			// "?ids=3,5".
			this.activity.url = "http://203.0.113.10:8080/sms/rest/news/newsconfig/list?ids="
					+ config.getConfigValue();
		} else {
			this.activity.url = "http://203.0.113.10:8080/sms/rest/news/newsconfig/list";
		}
		// The parsed news arrives at activity.responseHandler, not back in this handler.
		new ServerBeansGetterTask<NewsEntityResponse>(NewsEntityResponse.class,
				this.activity.responseHandler)
				.execute(HttpUtils.createGetRequest(this.activity.url));

	}
}
