package com.melrolix.hndjpt.exception;

import android.app.Activity;
import android.os.Build;

import com.melrolix.hndjpt.AppInitializer;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.entity.MemberEntity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * A failed request (HTTP status, I/O, or another error on the way), and, as the default
 * uncaught-exception handler, the crash reporter: it tells the user and posts the stack trace to
 * the server (ErrorReportThread).
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * One shared instance acts as the uncaught-exception handler, created lazily under the class
	 * lock.
	 */
	private static AppException handler;

	private AppException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * synchronized, so two threads asking at once still get the same handler.
	 */
	public static synchronized Thread.UncaughtExceptionHandler getAppExceptionHandler() {
		if (handler == null) {
			handler = new AppException("uncaught", null);
		}
		return handler;
	}

	public static AppException fromStatus(int statusCode) {
		return http(statusCode);
	}

	/**
	 * Message only, no cause. For example, status 404 gives "HTTP 404".
	 */
	public static AppException http(int statusCode) {
		return new AppException("HTTP " + statusCode, null);
	}

	public static AppException http(Exception e) {
		return new AppException(e.getMessage(), e);
	}

	public static AppException io(IOException e) {
		return new AppException(e.getMessage(), e);
	}

	/**
	 * An AppException stays as it is; anything else is wrapped.
	 */
	public static AppException wrap(Exception e) {
		if (e instanceof AppException) {
			return (AppException) e;
		}
		return new AppException(e.getMessage(), e);
	}

	/**
	 * The form fields of a crash report: phone model, member's mobile, stack trace, app version.
	 */
	public static List<NameValuePair> buildErrorParams(AppException exception, Throwable throwable) {
		StringWriter trace = new StringWriter();
		// The full stack trace as text, causes included, for the errorDetails field.
		throwable.printStackTrace(new PrintWriter(trace));
		String mobile = "";
		String version = "";
		// Without the application instance, mobile and version stay empty strings, never null.
		BaseApplication app = BaseApplication.instance;
		if (app != null) {
			MemberEntity member = app.getMember();
			if (member != null && member.getMobile() != null) {
				mobile = member.getMobile();
			}
			version = String.valueOf(app.getVersionName());
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobileType", Build.MODEL));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("errorDetails", trace.toString()));
		params.add(new BasicNameValuePair("appVesion", version));
		return params;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Activity activity = AppInitializer.getTopActivity();
		// Reporting runs on a new thread, so this call returns without waiting for the report.
		new ErrorReportThread(this, ex, activity).start();
	}
}
