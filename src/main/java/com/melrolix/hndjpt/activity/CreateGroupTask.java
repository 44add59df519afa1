/*
 * Posts the group name typed in the dialog to the address-book save endpoint. If the reply's
 * respCode contains "success", it sends message 0 to GroupMainActivity's handler.
 */
package com.melrolix.hndjpt.activity;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CreateGroupTask implements Runnable {
	final CreateGroupClickListener createListener;
	private final EditText nameInput;

	CreateGroupTask(CreateGroupClickListener createListener, EditText nameInput) {
		this.createListener = createListener;
		this.nameInput = nameInput;
	}

	@Override
	public final void run() {
		List<NameValuePair> ps = new ArrayList();
		ps.add(new BasicNameValuePair("name", this.nameInput
				.getText().toString()));
		try {
			String resultStr = HttpUtils
					.postForString(
							"http://203.0.113.10:8080/sms/rest/addressBook/save",
							ps, null);
			// nullToEmpty turns a missing respCode into an empty string, which counts as failure.
			// JSON and AppException failures are printed, and nothing is sent to the handler.
			if (StringUtils.nullToEmpty(
					JSON.parseObject(resultStr).getString("respCode"))
					.contains("success")) {
				createListener.activity.handler
						.sendEmptyMessage(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
