/*
 * Called when the download dialog is cancelled. It dismisses the dialog and sets the manager's
 * cancelled flag, which ends DownloadTask's read loop.
 */
package com.ld.tool.update;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final UpdateManager manager;

	DownloadCancelListener(UpdateManager updateManager) {
		this.manager = updateManager;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		this.manager.cancelled = true;
	}

}
