/*
 * Dialog button listener that only dismisses the dialog and takes no further action on what was
 * entered.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

//当输入框的数据没有完成的时候忽略该请求
final class NoticeDialogDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final NoticeArgumentCreatActivity activity;
	NoticeDialogDismissListener(NoticeArgumentCreatActivity noticeArgumentCreatActivity) {
		this.activity = noticeArgumentCreatActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
