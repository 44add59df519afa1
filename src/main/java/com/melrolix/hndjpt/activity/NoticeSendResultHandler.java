/*
 * Reports the result of the send on the UI thread. Codes 0 and 1 both hide the loading dialog
 * first. Code 0 broadcasts a list refresh, shows a success toast and closes the screen, while code
 * 1 shows a failure toast and stays. Other codes leave the dialog showing.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class NoticeSendResultHandler extends Handler {

	final NoticeArgumentCreatActivity activity;

	NoticeSendResultHandler(NoticeArgumentCreatActivity noticeArgumentCreatActivity) {
		this.activity = noticeArgumentCreatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			this.activity.loadingDialog.hidden();
			// 由发布或者编辑会来，编辑后需要刷新列表
			Intent broadcast = new Intent("UPDATE_REFRESH_MESSAGE_LIST_BROADCAST");
			this.activity.activityContext.sendBroadcast(broadcast);

			Toast.makeText(this.activity.activityContext, "信息发布成功",
					Toast.LENGTH_SHORT).show();
			this.activity.finish();
		}
			break;
		case 1:
			this.activity.loadingDialog.hidden();
			Toast.makeText(this.activity.activityContext, "信息发布失败",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
