/*
 * Runs on the handler's thread and turns CheckThread's result message into a dialog. Code 1
 * carries an Update, which is compared with the installed version code. The result is either an
 * "up to date" notice or an update prompt whose buttons start the download or close the prompt.
 * Codes -1 and -2 report a network failure or a failed fetch. With forceUpdate set, only the
 * update prompt is ever shown, so that kind of check stays quiet unless a newer version exists.
 */
package com.ld.tool.update;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class CheckResultHandler extends Handler {
	private final boolean forceUpdate;
	final UpdateManager manager;

	CheckResultHandler(UpdateManager updateManager, boolean forceUpdate) {
		this.manager = updateManager;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public final void handleMessage(Message msg) {

		// Goes on only if the loading dialog is gone or still showing. The loading dialog is
		// cancelable, so if the user cancelled it (non-null but not showing), the result is
		// dropped.
		if ((this.manager.loadingDialog == null)
				|| (this.manager.loadingDialog.isShowing())) {
			if (this.manager.loadingDialog != null) {
				this.manager.loadingDialog.dismiss();
				this.manager.loadingDialog = null;
			}
			if (msg.what == 1) {
				this.manager.updateInfo = (Update) msg.obj;
				if (this.manager.updateInfo != null) {
					// Example: installed code 5 with server code 5 takes the up-to-date branch;
					// server code 6 takes the update prompt.
					if (this.manager.currentVersionCode >= this.manager.updateInfo
							.getVersionCode()) {
						if (!this.forceUpdate) {
							// An earlier result dialog is dismissed first so it does not stay
							// under the new one.
							if (this.manager.resultDialog != null) {
								this.manager.resultDialog.dismiss();
								this.manager.resultDialog = null;
							}

							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									this.manager.context);
							alertDialog.setTitle("系统提示");
							alertDialog.setMessage("当前版本已经是最新版本");
							alertDialog.setPositiveButton("确定", null);
							this.manager.resultDialog = alertDialog.create();
							this.manager.resultDialog.show();
						}
					} else {
						// Copies the update fields onto the manager; DownloadTask later reads the
						// URL from there.
						this.manager.downloadUrl = this.manager.updateInfo
								.getUrl();
						this.manager.updateMessage = this.manager.updateInfo
								.getMessage();
						this.manager.latestVersionName = this.manager.updateInfo
								.getVersionName();

						AlertDialog.Builder confirmDialog = new AlertDialog.Builder(
								this.manager.context);
						confirmDialog.setTitle("版本更新至"
								+ this.manager.latestVersionName);
						confirmDialog.setMessage(manager.updateMessage);
						String status = this.manager.updateInfo.getStatus();
						confirmDialog.setPositiveButton("立即更新",
								new DownloadClickListener(manager));

						// Status "1" marks a mandatory update. With no "later" button and a
						// non-cancelable dialog, the only way out is the update button.
						if (!("1".equals(status))) {
							confirmDialog
									.setNegativeButton("以后再说",
											new LaterClickListener(manager));
						}

						this.manager.updateDialog = confirmDialog.create();
						this.manager.updateDialog.setCancelable(false);
						this.manager.updateDialog.show();
					}
				}
			} else if (!this.forceUpdate) {
				AlertDialog.Builder alertDialog;
				// -1 comes from an IOException in CheckThread.
				if (msg.what == -1) {
					if (this.manager.resultDialog != null) {
						this.manager.resultDialog.dismiss();
						this.manager.resultDialog = null;
					}

					alertDialog = new AlertDialog.Builder(this.manager.context);
					alertDialog.setTitle("系统提示");
					alertDialog.setMessage("请检查您的网络");
					alertDialog.setPositiveButton("确定", null);
					this.manager.resultDialog = alertDialog.create();
					this.manager.resultDialog.show();
				} else if (msg.what == -2) {
					if (this.manager.resultDialog != null) {
						this.manager.resultDialog.dismiss();
						this.manager.resultDialog = null;
					}

					alertDialog = new AlertDialog.Builder(this.manager.context);
					alertDialog.setTitle("系统提示");
					alertDialog.setMessage("无法获取版本更新信息");
					alertDialog.setPositiveButton("确定", null);
					this.manager.resultDialog = alertDialog.create();
					this.manager.resultDialog.show();
				}
			}
		}
	}
}
