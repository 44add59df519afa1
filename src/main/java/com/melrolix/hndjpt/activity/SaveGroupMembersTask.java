/*
 * Saves a group's member list. It posts the ids from GroupAddMemberActivity.buildMemberIds under
 * memberIds to the save endpoint for groupId and reports back through the activity's handler.
 * Success sends code 1; every failure sends code 2 with a toast text in obj.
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

final class SaveGroupMembersTask implements Runnable {
	final GroupAddMemberActivity activity;

	SaveGroupMembersTask(GroupAddMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<NameValuePair> ps = new ArrayList();
		ps.add(new BasicNameValuePair("memberIds", GroupAddMemberActivity.buildMemberIds(this.activity)));
		try {
			String resultStr = HttpUtils.postForString("http://203.0.113.10:8080/sms/rest/addressBook/member/" + this.activity.groupId + "/save", ps, null);
			JSONObject jsonObject = JSON.parseObject(resultStr);
			// Success means respCode contains "success"; a missing respCode becomes empty and
			// counts as failure.
			if (StringUtils.nullToEmpty(jsonObject.getString("respCode")).contains("success")) {
				this.activity.handler.sendEmptyMessage(1);
				return;
			} else if (this.activity.selectedMembers.size() == 0) {
				this.activity.handler.obtainMessage(2, "成员添加失败").sendToTarget();
			} else {
				this.activity.handler.obtainMessage(2, "成员更改失败").sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.activity.handler.obtainMessage(2, "成员保存失败").sendToTarget();
		} catch (AppException e) {
			e.printStackTrace();
			this.activity.handler.obtainMessage(2, "成员保存失败").sendToTarget();
		}
	}
}
