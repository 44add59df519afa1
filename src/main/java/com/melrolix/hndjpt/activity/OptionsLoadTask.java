/*
 * Fetches the JSON array at the activity's current url and refills cityNames and cityKeys from
 * each element's "value" and "key". It then posts the caller-chosen messageWhat code to the
 * activity's handler. Exceptions are printed and no message is sent.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OptionsLoadTask implements Runnable {
	final CreatSiteErrorActivity activity;
	private final int messageWhat;

	OptionsLoadTask(CreatSiteErrorActivity activity, int messageWhat) {
		this.activity = activity;
		this.messageWhat = messageWhat;
	}

	@Override
	public final void run() {
		try {
			// url is read when run starts, so the activity must set it before this task runs.
			String faultCodeJson = HttpUtils.getString(this.activity.url);
			if (StringUtils.isNotEmpty(faultCodeJson)) {
				try {
					JSONArray faultCodeArray = new JSONArray(faultCodeJson);
					int length = faultCodeArray.length();
					// Both arrays are replaced together so their indices stay aligned.
					this.activity.cityNames = new String[length];
					this.activity.cityKeys = new String[length];
					for (int idx = 0; idx < length; ++idx) {
						JSONObject object = faultCodeArray.getJSONObject(idx);
						this.activity.cityNames[idx] = (String) object
								.get("value");
						this.activity.cityKeys[idx] = (String) object
								.get("key");
					}

					this.activity.handler.sendEmptyMessage(messageWhat);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
