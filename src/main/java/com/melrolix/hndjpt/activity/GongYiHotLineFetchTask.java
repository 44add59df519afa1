/*
 * Fetches the hot-line JSON, copies its video URL, image URL and phone number into the activity's
 * fields, then signals updateHandler with message 0.
 */
package com.melrolix.hndjpt.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.entity.GongYiHotLineEntity;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;

final class GongYiHotLineFetchTask implements Runnable {
	final GongYiHotLineActivity activity;

	GongYiHotLineFetchTask(GongYiHotLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String resultStr = HttpUtils.getString("http://203.0.113.10:8081/gongyi_json/gongyiHotLine.json");
			GongYiHotLineEntity gongYi = (GongYiHotLineEntity) JSON.parseObject(resultStr, GongYiHotLineEntity.class);
			this.activity.videoUrl = gongYi.getUrl();
			this.activity.imageUrl = gongYi.getImg();
			this.activity.hotLinePhone = gongYi.getTel();
			// The fields are written before the message is sent, so the handler reads the new
			// values. On a JSON or request error, nothing is signalled.
			this.activity.updateHandler.sendEmptyMessage(0);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
