/*
 * Dialog confirm listener that passes 0 and the text typed into the given field to the activity's
 * sendRequest.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;
import android.widget.EditText;

//当用户输入标题的时候，继续任务执行
final class NoticeTitleInputListener implements
		android.content.DialogInterface.OnClickListener {

	private final EditText input;

	

	final NoticeArgumentCreatActivity activity;
	
	NoticeTitleInputListener(NoticeArgumentCreatActivity noticeArgumentCreatActivity,EditText input) {
		this.activity = noticeArgumentCreatActivity;
		this.input = input;
	}

		

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is read at click time, not when the listener is built.
		this.activity.sendRequest(0,this.input.getText().toString());
	}
}
