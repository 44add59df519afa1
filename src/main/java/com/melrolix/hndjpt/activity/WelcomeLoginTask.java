/*
 * Background login step of the welcome screen, reporting through two handlers on the activity. A
 * member already held by the application is reused. Otherwise the current user is bound through
 * the login endpoint, and on success the member's auth and mobile become the session secret and
 * token. A found member gets its attribution from a preference store or the server, then jump
 * message 1 is scheduled after 1000 ms. Failures send -1 or -2 with a text.
 */
package com.melrolix.hndjpt.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.common.PreferenceStore;
import com.melrolix.hndjpt.entity.MemberEntity;
import com.melrolix.hndjpt.entity.resp.MemberEntityResponse;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

/**
 * 绑定
 *
 */
final class WelcomeLoginTask implements Runnable{
	
	final WelcomeActivity activity;

	WelcomeLoginTask(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
	}
	
	@Override
	public final void run() {
		// True once a member is available, stored or newly bound; only then is attribution loaded
		// and the jump scheduled.
		boolean flag = false;
		try {
			// Overwritten with 1000 before the jump is scheduled, so the scheduled delay is 1000
			// ms.
			activity.splashDelay = 2000;
			MemberEntity loginMember = BaseApplication.instance.getMember();
			if (loginMember!=null) {
				flag  =  true;
				activity.pendingText = loginMember.getDeptName();
				// Splash message 0 is sent only when the department name is non-empty.
				if (StringUtils.isNotEmpty(activity.pendingText)) {
					activity.splashHandler.sendEmptyMessage(0);
				}
			} else {
				// The user's auth goes in the query string, and the body comes from
				// buildBindParams.
				String url = "http://203.0.113.10:8080/sms/rest/default/login?auth=" + activity.currentUser.getAuth();
				String result = HttpUtils.postForString(url, WelcomeActivity.buildBindParams(activity.currentUser), null);
				if (StringUtils.isNotEmpty(result)) {
					MemberEntityResponse resp = JSON.parseObject(result, MemberEntityResponse.class);
					// Any code other than the success code means the bind was refused and goes to
					// the else branch.
					if (ServerResponse.ResponseCode.SUCCESS.getCode().equals(resp.getRespCode())) {
						flag = true;
						MemberEntity member = resp.getRespBody();
						BaseApplication.instance.setMember(member);
						BaseApplication.createUserBean(member,"绑定成功");
						DangjianMainActivity.sessionSecret = member.getAuth();
						DangjianMainActivity.sessionToken = member.getMobile();
						activity.pendingText = member.getDeptName();
						if (StringUtils.isNotEmpty(activity.pendingText)) {
							activity.splashHandler.sendEmptyMessage(0);
						}
					} else {
						Message message = activity.jumpHandler.obtainMessage();
						message.what = -1;
						message.obj = resp.getRespMessage();
						// A server message equal to WelcomeActivity.errorType turns what into -2,
						// so the jump handler can treat that case apart from other errors, which
						// stay -1.
						if (WelcomeActivity.errorType.equals(message.obj)) {
							message.what = -2;
						}
						activity.jumpHandler.sendMessage(message);
					}
				} else {
					Message message = activity.jumpHandler.obtainMessage();
					message.what = -1;
					message.obj = "服务器忙";
					activity.jumpHandler.sendMessage(message);
				}
			}
			if(flag){
				// The store is keyed by sessionToken, which is set to the member's mobile only on
				// the bind path; on the stored-member path it keeps its existing value.
				PreferenceStore store = PreferenceStore.getInstance(activity, DangjianMainActivity.sessionToken);
				if(store.hasAttribution()){
					if(BaseApplication.instance.getMember() != null){
						BaseApplication.instance.getMember().setAttribution(store.getAttribution());
					}
				}else{
					try {
						// Math.random() makes each URL distinct, e.g. ?s=0.42, so caches do not
						// reuse an earlier answer.
						String attrUrl = "http://203.0.113.10:8080/sms/rest/search/mobile/attr?s="+Math.random();
						String serverResponse = HttpUtils.postForString(attrUrl, null, null);
						if (StringUtils.isNotEmpty(serverResponse)) {
							JSONObject json = JSON.parseObject(serverResponse);
							json = json.getJSONObject("respBody");
							String attribution = json.getString("attribution");
							if(StringUtils.isNotEmpty(attribution)){
								BaseApplication.instance.getMember().setAttribution(attribution);
								// The attribution is saved to both the member and the store, so a
								// later run with the same token reads it from the store.
								store.setAttribution(attribution);
							}
						}
					} catch (Exception e) {
						// A failed attribution lookup is printed and does not stop the jump
						// scheduled below.
						e.printStackTrace();
					}
				}
				activity.splashDelay = 1000;
				activity.jumpHandler.sendEmptyMessageDelayed(1, activity.splashDelay);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Unparseable JSON reports "服务器忙" (server busy) with what -1.
			Message message = activity.jumpHandler.obtainMessage();
			message.what = -1;
			message.obj = "服务器忙";
			activity.jumpHandler.sendMessage(message);
		} catch (AppException e){
			// An AppException reports "网络异常" (network error) with what -1 and prints nothing.
			Message message = activity.jumpHandler.obtainMessage();
			message.what = -1;
			message.obj = "网络异常";
			activity.jumpHandler.sendMessage(message);
		}

	}
}
