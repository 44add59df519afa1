/*
 * A single shared object that holds all state of an update check and download. The listener,
 * handler, thread and task classes in this package read and write its package-private fields
 * directly. checkUpdate records the fetcher, context and mode, reads the installed version code,
 * shows a loading dialog and starts CheckThread; the rest of the flow runs from the dialogs that
 * follow.
 */
package com.ld.tool.update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 版本更新管理器
 *
 */
public final class UpdateManager {

	private UpdateManager() {

	}

	private static UpdateManager instance;


	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		// Each getInstance call clears the cancel flag, so a download that was stopped earlier can
		// run again.
		instance.cancelled = false;
		return instance;
	}

	UpdateFetcher checker;
	Context context;
	private boolean forceUpdate = true;
	// 是否中断下载

	boolean cancelled;


	// 版本更新检查对话框
	ProgressDialog loadingDialog;
	// 检查结果对话框
	Dialog resultDialog;
	// 下载确认对话框
	Dialog updateDialog;

	String latestVersionName, downloadUrl = "", updateMessage = "";
	int progress;
	Update updateInfo;
	int currentVersionCode;

	Handler handler = new UpdateHandler(this);
	Thread downloadThread;

	Runnable downloadTask = new DownloadTask(this);

	Dialog downloadDialog;
	String apkDir = "", apkPath = "", tmpPath = "";
	TextView progressText;
	ProgressBar progressBar;
	String downloadedText, totalSizeText;


	public final void checkUpdate(UpdateFetcher checker, Context context,
			boolean forceUpdate) {
		this.checker = checker;
		this.context = context;
		this.forceUpdate = forceUpdate;

		try {
			PackageInfo pi = this.context.getPackageManager().getPackageInfo(
					this.context.getPackageName(), 0);
			// If the package lookup fails, the code keeps its previous value, which is 0 on first
			// use.
			currentVersionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}

		// With no loading dialog yet, one is shown. If the loading or result dialog is still
		// showing, the call closes them and returns without starting a new check; otherwise a
		// fresh loading dialog is shown.
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.show(this.context, null, "正在检测更新信息请稍后...", true, true);

		} else if (loadingDialog.isShowing()
				|| (resultDialog != null && resultDialog.isShowing())) {
			loadingDialog.dismiss();
			if (resultDialog != null) {
				resultDialog.dismiss();
			}
			return;
		} else {
			loadingDialog = ProgressDialog.show(this.context, null, "正在检测更新信息请稍后...", true, true);
		}
		CheckResultHandler handler = new CheckResultHandler(this, forceUpdate);
		new CheckThread(this, handler, checker).start();

	}

}
