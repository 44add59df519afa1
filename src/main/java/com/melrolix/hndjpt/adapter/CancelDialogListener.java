/*
 * Negative-button handler for MessageListAdapter's delete confirmation dialog; it only dismisses
 * the dialog and leaves the message untouched.
 */
package com.melrolix.hndjpt.adapter;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final MessageListAdapter owner;

	CancelDialogListener(MessageListAdapter value) {
		this.owner = value;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
