/*
 * Confirm handler that submits an approval with status 0 and the text in the given EditText, read
 * at click time rather than at construction.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class ExamineConfirmListener implements DialogInterface.OnClickListener {
	final ExamineMessageActivity examineActivity;
	private final EditText input;

	ExamineConfirmListener(ExamineMessageActivity examineActivity, EditText input) {
		this.examineActivity = examineActivity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		examineActivity.submitApproval(0, input.getText().toString());
	}
}
