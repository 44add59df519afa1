/*
 * Background thread that reports an error. It logs the throwable's message and shows an alert on
 * the given activity. It then posts the parameters from AppException.buildErrorParams to the
 * server's error endpoint, and only logs any failure on the way.
 */
package com.melrolix.hndjpt.exception;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.ToastUtils;

final class ErrorReportThread extends Thread {
	
	final AppException exception;
	private final Activity activity;
	private final Throwable throwable;
	
	ErrorReportThread(AppException exception, Throwable throwable, Activity activity) {
		this.exception = exception;
		this.throwable = throwable;
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			Looper.prepare();
			Log.e("xxxx", String.valueOf(throwable.getMessage()));
			ToastUtils.showAlertDialog(activity, "智慧党建出错了,系统即将关闭...", "错误信息");
			HttpUtils.postForString("http://203.0.113.10:8080/sms/rest/common/mobile/error/save", AppException.buildErrorParams(exception, throwable),null);
		} catch (Exception e) {
			Log.e("xxx", String.valueOf(e.getMessage()));
		} finally {
			// Runs the queue created by Looper.prepare; loop blocks until that Looper quits, so
			// run does not end by itself.
			Looper.loop();
		}
	}
}
