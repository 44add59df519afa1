/*
 * Dialog button handler that only dismisses the dialog; the held activity is not used in onClick.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final ExamineMessageActivity examineActivity;

	DismissClickListener(ExamineMessageActivity examineActivity) {
		this.examineActivity = examineActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
