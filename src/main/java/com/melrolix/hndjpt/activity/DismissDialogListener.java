/*
 * Dialog button listener that only dismisses the dialog; the GroupMainActivity it holds is not
 * used when clicked.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final GroupMainActivity activity;

	DismissDialogListener(GroupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
