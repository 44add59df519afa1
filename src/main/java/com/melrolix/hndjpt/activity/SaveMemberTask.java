/*
 * Collects the member form held by CreatNewUserActivity into form parameters, posts them to the
 * saveMember endpoint, and reports the outcome through the activity's handler as message 0 for
 * success or 1 otherwise. It reads the activity's fields directly, so it sends whatever the form
 * holds when run() starts, and it performs the network post inside run() itself.
 */
package com.melrolix.hndjpt.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

	final class SaveMemberTask implements Runnable {
		
		final CreatNewUserActivity activity;
		
		SaveMemberTask(final CreatNewUserActivity activity) {
			this.activity = activity;
		}
		public final void run() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
	        params.add(new BasicNameValuePair("deptId", activity.deptId));
	        params.add(new BasicNameValuePair("scopeDeptId", activity.scopeDeptId));
	        params.add(new BasicNameValuePair("roleIds", activity.joinSelectedRoles()));
	        // An id is sent only when editing an existing member (isNewUser false), so
	        // editedMember must be non-null on that branch; a new member is posted without one.
	        if (CreatNewUserActivity.isNewUser) {
	        } else {
	        	params.add(new BasicNameValuePair("id", activity.editedMember.getId()));
	        }
	        params.add(new BasicNameValuePair("mobile", activity.mobileEt.getText().toString()));
	        params.add(new BasicNameValuePair("realName", activity.nameEt.getText().toString()));
	        params.add(new BasicNameValuePair("gender", activity.gender));
	        params.add(new BasicNameValuePair("email", activity.emailEt.getText().toString()));
	        params.add(new BasicNameValuePair("address", activity.addressEt.getText().toString()));
	        params.add(new BasicNameValuePair("sort", activity.sortEt.getText().toString()));
	        params.add(new BasicNameValuePair("nickName", activity.nickNameEt.getText().toString()));
	        params.add(new BasicNameValuePair("isViewRealName", activity.isViewRealName));
	        // type is "普通" whenever any role is selected; with no roles it keeps the edited
	        // member's existing type, or falls back to "普通" for a new member.
	        if (StringUtils.isNotEmpty(activity.joinSelectedRoles())) {
	        	params.add(new BasicNameValuePair("type", "普通"));
	        } else {
	        	if (activity.editedMember != null) {
	        		params.add(new BasicNameValuePair("type", activity.editedMember.getType()));
	        	} else {
	        		params.add(new BasicNameValuePair("type", "普通"));
	        	}
	        }
	        String result = null;
			try {
				result = HttpUtils.postForString("http://203.0.113.10:8080/sms/rest/member/saveMember", params, null);
				JSONObject resultObject = JSON.parseObject(result);
				String respCode = StringUtils.trimToEmpty(resultObject.getString("respCode"));
				// respMessage is stored in deptName whatever the response code, for the handler to
				// read after the message arrives.
				activity.deptName = StringUtils.trimToEmpty(resultObject.getString("respMessage"));
				// Success is a substring test, so any respCode that contains "success" counts.
				if (respCode.contains("success")) {
					activity.handler.sendEmptyMessage(0);
				} else {
					activity.handler.sendEmptyMessage(1);
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}        
	}
