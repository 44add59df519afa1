/*
 * Positive-button handler of the delete dialog: it posts a delete request for the captured message
 * and, when the reply's respCode contains "success", sends what 0 to the adapter's handler, which
 * broadcasts a list refresh and shows a toast.
 */
package com.melrolix.hndjpt.adapter;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MessageListAdapter owner;
	private final Message message;

	DeleteConfirmListener(MessageListAdapter value1, Message message) {
		this.owner = value1;
		this.message = message;
	}

	public void onClick(DialogInterface dialog, int which) {
		String url = "";
		// HomeFragment.selectedIndex picks the endpoint: 1 uses the notice delete path and any
		// other value the general one; both embed the message id.
		if (HomeFragment.selectedIndex == 1) {
			url = "http://203.0.113.10:8080/sms/rest/notice/sendMessager/delete/" + message.getId() + "/task";
		} else {
			url = "http://203.0.113.10:8080/sms/rest/sendMessager/delete/" + message.getId() + "/task";
		}
		try {
			String data = HttpUtils.postForString(url, null, null);
			JSONObject jsData = JSON.parseObject(data);
			String respCode = jsData.getString("respCode");
			// A null respCode becomes empty, so no refresh is sent; an AppException is only
			// printed.
			respCode = StringUtils.nullToEmpty(respCode);
			if (respCode.contains("success")) {
				// Refresh and toast run in MessageHandler.handleMessage case 0, not here.
				owner.handler.sendEmptyMessage(0);
			}

		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
