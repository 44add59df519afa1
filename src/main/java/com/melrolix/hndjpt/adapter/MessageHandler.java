/*
 * Runs the UI follow-ups for MessageListAdapter's network calls: what 0, sent after a successful
 * delete, broadcasts a list refresh and shows a toast; what 1 shows the department the adapter has
 * just stored in deptName. Any other code is ignored.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melrolix.hndjpt.utils.ToastUtils;

final class MessageHandler extends Handler {
	final MessageListAdapter owner;

	/**
	 * The implicit Handler() constructor binds this handler to the looper of the thread that
	 * creates the adapter, and handleMessage runs there.
	 */
	MessageHandler(MessageListAdapter value) {
		this.owner = value;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 刷新消息列表数据
			Intent intent2 = new Intent("UPDATE_REFRESH_MESSAGE_LIST_BROADCAST");
			owner.context.sendBroadcast(intent2);
			Toast.makeText(owner.context, "删除成功", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// Reads deptName, which loadSenderDept sets just before sending what 1.
			ToastUtils.showAlertDialog(owner.context, owner.deptName, "所属部门结构");
			break;
		default:
			break;
		}
	}
}
