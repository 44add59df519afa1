/*
 * Acts on the code from ExamineSubmitTask: 0 broadcasts a message-list refresh, shows a success
 * toast and closes the activity; 1 shows a failure toast; other codes do nothing.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ExamineResultHandler extends Handler {
	final ExamineMessageActivity examineActivity;

	ExamineResultHandler(ExamineMessageActivity examineActivity) {
		this.examineActivity = examineActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The refresh broadcast goes out before finish, so other screens hear of the change.
			Intent intent = new Intent("UPDATE_REFRESH_MESSAGE_LIST_BROADCAST");
			examineActivity.context.sendBroadcast(intent);
			Toast.makeText(examineActivity.context, "审核成功", Toast.LENGTH_SHORT).show();
			examineActivity.finish();
			break;
		case 1:
			Toast.makeText(examineActivity.context, "审核失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
