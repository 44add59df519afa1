/*
 * Reports the result of an audit post on the UI thread. Code 0 broadcasts a list-refresh intent,
 * shows a success toast and closes the screen. Code 1 shows a failure toast and leaves the screen
 * open, so the user can try again.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class NoticeAuditResultHandler extends Handler {

	final NoticeArgumentCreatActivity activity;

	NoticeAuditResultHandler(NoticeArgumentCreatActivity noticeArgumentCreatActivity) {
		this.activity = noticeArgumentCreatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// 由审核界面回来，刷新列表项目
			Intent broadcast = new Intent("UPDATE_REFRESH_MESSAGE_LIST_BROADCAST");
			// The broadcast goes out before finish, so open list screens registered for this
			// action can reload.
			this.activity.activityContext.sendBroadcast(broadcast);

			Toast.makeText(this.activity.activityContext, "审核成功",
					Toast.LENGTH_SHORT).show();
			this.activity.finish();
		}
			break;
		case 1:
			Toast.makeText(this.activity.activityContext, "审核失败",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
