/*
 * Parses the raw reply from FeedBackSubmitTask as a ServerResponse. Only a respCode equal to the
 * SUCCESS code shows the success toast and closes the feedback screen. Unparsable, null or other
 * replies show the failure toast.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.utils.ToastUtils;

final class FeedBackResultHandler extends Handler {
	final FeedBackActivity feedBackActivity;

	FeedBackResultHandler(FeedBackActivity feedBackActivity) {
		this.feedBackActivity = feedBackActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String result = (String) msg.obj;

		ServerResponse serverResp = null;
		try {
			serverResp = JSON.parseObject(result, ServerResponse.class);
		} catch (JSONException e) {
			// A malformed reply is treated like a missing one and falls through to the failure
			// branch.
			serverResp = null;
		}
		String respCode = serverResp == null ? null : serverResp.getRespCode();
		if (ServerResponse.ResponseCode.SUCCESS.getCode().equals(respCode)) {
			ToastUtils.showToast(feedBackActivity, "反馈意见成功");
			feedBackActivity.finish();
		} else {
			ToastUtils.showToast(feedBackActivity, "提交意见失败");
		}
	}
}
