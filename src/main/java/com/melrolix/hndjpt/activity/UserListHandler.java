/*
 * Handler for the user list: message 0, posted when loading finishes, refreshes the list and hides
 * the loading dialog; other codes do nothing here.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 更新列表
 *
 */
final class UserListHandler extends Handler {
	final UserListActivity activity;
	
	UserListHandler(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				UserListActivity.refreshList(activity);
				activity.loadingDialog.hidden();
				break;
		}
		super.handleMessage(msg);
	}

}
