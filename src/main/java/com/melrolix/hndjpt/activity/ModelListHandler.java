/*
 * Reacts only to message code 1 by showing a toast saying the module settings were saved and then
 * closing the activity; every other code is ignored.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.utils.ToastUtils;

final class ModelListHandler extends Handler {

	final NewsModleConfigActivity activity;

	ModelListHandler(NewsModleConfigActivity newsModleConfigActivity) {
		this.activity = newsModleConfigActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtils.showToast(this.activity, "模块信息保存成功");
			this.activity.finish();
		}
	}
}
