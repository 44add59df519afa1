/*
 * Background connectivity probe. It fetches the server's test endpoint, parses the body as a
 * ServerResponse and logs whether the response code matches the success code. Nothing is returned
 * or shown to the user. An empty body is ignored, and JSON or AppException failures are printed
 * and swallowed.
 */
package com.melrolix.hndjpt.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

final class ServerConnectionTask implements Runnable {
	
	final BaseActivity activity;
	
	ServerConnectionTask(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}
	
	@Override
	public final void run() {
		try {
			String result = HttpUtils.getString("http://203.0.113.10:8080/sms/rest/common/test");
			if (StringUtils.isNotEmpty(result)) {
				ServerResponse resp = JSON.parseObject(result, ServerResponse.class);
				if (resp != null) {
					// With the constant first, a null respCode logs failure instead of throwing.
					if (ServerResponse.ResponseCode.SUCCESS.getCode().equals(resp.getRespCode())) {
						Log.e("xxxx", "----------成功");
					} else {
						Log.e("xxxx", "---------失败");
					}
				} else {
					Log.e("xxxx", "失败");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (AppException e){
			e.printStackTrace();
		}
	}
}
