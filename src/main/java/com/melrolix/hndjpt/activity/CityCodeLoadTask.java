/*
 * Fetches a JSON array of city entries and fills the activity's city arrays from each element's
 * "value", "key" and "cityId" fields. After the loop it posts telFaultCode to the activity's
 * handler, so the UI side reads the arrays only once they are filled. A fetch or parse exception
 * is printed and no message is sent.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CityCodeLoadTask implements Runnable {
	final CreatSiteErrorActivity activity;

	CityCodeLoadTask(CreatSiteErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String faultCodeJson = HttpUtils
					.getString("http://203.0.113.10:8081/site_json/cityCode.json");
			// An empty reply leaves the arrays as they were and sends nothing.
			if (StringUtils.isNotEmpty(faultCodeJson)) {
				try {
					JSONArray faultCodeArray = new JSONArray(faultCodeJson);
					int length = faultCodeArray.length();
					// Names and keys are replaced together and sized to the reply, so index i in
					// each refers to the same JSON element.
					this.activity.cityNames = new String[length];
					this.activity.cityKeys = new String[length];
					for (int idx = 0; idx < length; ++idx) {
						JSONObject object = faultCodeArray.getJSONObject(idx);
						this.activity.cityNames[idx] = (String) object
								.get("value");
						this.activity.cityKeys[idx] = (String) object
								.get("key");
						this.activity.cityIds[idx] = (String) object
								.get("cityId");
					}

					this.activity.handler.sendEmptyMessage(activity.telFaultCode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
