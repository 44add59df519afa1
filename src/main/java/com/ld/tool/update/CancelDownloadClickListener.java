/*
 * Handles the Cancel button of the download dialog. It closes the dialog and sets the manager's
 * cancelled flag, which DownloadTask checks after each written chunk.
 */
package com.ld.tool.update;

import android.content.DialogInterface;

final class CancelDownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	CancelDownloadClickListener(UpdateManager updateManager) {
		this.manager = updateManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.manager.cancelled = true;
	}

}
