/*
 * Handles the update button of the update prompt. It swaps the prompt for a download dialog
 * holding a progress bar and text, stores those views on the manager for UpdateHandler to refresh,
 * then starts DownloadTask on a new thread.
 */
package com.ld.tool.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;
	
	DownloadClickListener(UpdateManager updateManager) {
		this.manager = updateManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this.manager.context);
		downloadDialog.setTitle("正在下载新版本...");
		View view = LayoutInflater.from(this.manager.context).inflate(
				UpdateResources.LayoutIds.dialogLayoutId, null);
		// These views are set before the thread starts, because the first progress message from
		// DownloadTask writes into them.
		this.manager.progressBar = ((ProgressBar) view.findViewById(UpdateResources.ViewIds.progressBarId));
		this.manager.progressText = ((TextView) view.findViewById(UpdateResources.ViewIds.progressTextId));

		downloadDialog.setView(view);
		String status = this.manager.updateInfo.getStatus();
		// A mandatory update (status "1") gets no Cancel button, so the download cannot be stopped
		// from the dialog.
		if (!("1".equals(status))) { 
			downloadDialog.setNegativeButton(
					"取消", 
					new CancelDownloadClickListener(manager));
		}
		downloadDialog.setOnCancelListener(new DownloadCancelListener(manager));
		this.manager.downloadDialog = downloadDialog.create();
		this.manager.downloadDialog.setCancelable(false);
		this.manager.downloadDialog.show();
		// A new Thread is made on each click, but it always runs the one DownloadTask instance
		// held by the manager.
		this.manager.downloadThread = new Thread(this.manager.downloadTask);
		this.manager.downloadThread.start();
	}

}
