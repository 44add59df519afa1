/*
 * Runnable that asks the server to delete the member held by the detail activity and reports the
 * result through the activity's handler: message 0 on success, message 1 after storing the
 * server's respMessage in the activity.
 */
package com.melrolix.hndjpt.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

/**
 * 删除成员任务
 *
 */
final class DeleteMemberTask implements Runnable {

	final UserInfoDetailActivity activity;
	
	DeleteMemberTask(UserInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String deleteRet = HttpUtils
							.getString("http://203.0.113.10:8080/sms/rest/member/deleteMember/"
									+ activity.member.getId());
			JSONObject json = JSON.parseObject(deleteRet);
			String respCode =StringUtils.nullToEmpty(json.getString("respCode"));
			// Success is a substring test, so any respCode containing "success" counts; a missing
			// code becomes empty and takes the failure branch.
			if (respCode.contains("success")) {
				activity.handler.sendEmptyMessage(0);
			} else {
				activity.message = StringUtils.nullToEmpty(json
								.getString("respMessage"));
				activity.handler.sendEmptyMessage(1);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (AppException e) {
			e.printStackTrace();
		}	
		
	}

}
