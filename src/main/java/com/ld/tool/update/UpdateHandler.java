/*
 * Runs on the thread that created the manager and applies DownloadTask's messages to the download
 * dialog. Code 0 reports missing storage and code 1 refreshes the bar and size text. Code 2 closes
 * the dialog and opens the finished APK with the installer, and code 3 reports that the file could
 * not be fetched.
 */
package com.ld.tool.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

final class UpdateHandler extends Handler {
	final UpdateManager manager;
	
	UpdateHandler(UpdateManager updateManager) {
		this.manager = updateManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			manager.downloadDialog.dismiss();
			Toast.makeText(
					this.manager.context,
					"无法下载安装文件，请检查SD卡是否挂载",
					Toast.LENGTH_LONG).show();
			return;
		case 1:
			// Reads the fields DownloadTask wrote just before sending, for example progress 25 and
			// text "0.50MB/2.00MB".
			manager.progressBar.setProgress(this.manager.progress);
			manager.progressText.setText(manager.downloadedText + "/"
					+ manager.totalSizeText);
			return;
		case 2:
			manager.downloadDialog.dismiss();
			File apkfile = new File(this.manager.apkPath);

			// The installer is opened only if the rename left a file at apkPath.
			if (apkfile.exists()) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);

				intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
						"application/vnd.android.package-archive");
				manager.context.startActivity(intent);
			}

			return;
		case 3:
			manager.downloadDialog.dismiss();
			Toast.makeText(this.manager.context, "未找到更新文件",
					Toast.LENGTH_LONG).show();
			return;

		}
		return;
	}
}
