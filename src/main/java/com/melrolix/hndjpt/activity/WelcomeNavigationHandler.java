/*
 * Handler for the welcome screen's startup result: it always hides the loading view, then on code
 * 1 opens the main screen, on -1 toasts the message object, and on -2 toasts the error type,
 * clears the session and goes to login.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.utils.ToastUtils;

final class WelcomeNavigationHandler extends Handler {
	final WelcomeActivity activity;
	
	WelcomeNavigationHandler(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.loadingView.setVisibility(View.GONE);
		if(msg.what==1){
			Intent intent = new Intent(activity, DangjianMainActivity.class);
			// Finishing after starting the next screen takes the welcome screen off the back
			// stack.
			activity.startActivity(intent);
			activity.finish();
		}else if(msg.what==-1){
			ToastUtils.showToast(activity, ""+msg.obj);
		}else if(msg.what==-2){
			ToastUtils.showToast(activity, WelcomeActivity.errorType);
			BaseApplication.clearSession(activity);
			Intent intent = new Intent(activity, LoginActivity_.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
