/*
 * Acts on the download result codes on the UI thread. Codes 0 and 1 open the attachment from the
 * local attachment directory. Code 10 opens getFileUrl directly as a local path, and -1 shows a
 * download-error toast. Unknown codes are ignored.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.common.StoragePaths;
import com.melrolix.hndjpt.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

final class NoticeFileResultHandler extends Handler{

	final NoticeArgumentCreatActivity activity;

	NoticeFileResultHandler(NoticeArgumentCreatActivity noticeArgumentCreatActivity) {
		this.activity = noticeArgumentCreatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The file name is read again from selectedFile when the message is handled, so the
			// containment check is repeated on that value before it is used.
			if (!isInsideDir(StoragePaths.attachmentDir,
					this.activity.selectedFile.getFileName())) {
				ToastUtils.showToast(this.activity.activityContext, "文件下载出错");
				break;
			}
			// The path is built by the same concatenation that isInsideDir checks, so the checked
			// path and the opened path match.
			File file = new File(StoragePaths.attachmentDir
					+ this.activity.selectedFile.getFileName());
			this.activity.openFile(file);
			break;
		case 1:
			if (!isInsideDir(StoragePaths.attachmentDir,
					this.activity.selectedFile.getFileName())) {
				ToastUtils.showToast(this.activity.activityContext, "文件下载出错");
				break;
			}
			File file2 = new File(StoragePaths.attachmentDir
					+ this.activity.selectedFile.getFileName());
			this.activity.openFile(file2);
			break;
		case 10:
			// Here the file URL is taken as a local path, as NoticeSendRunnable also does for
			// attachments.
			File file3 = new File(this.activity.selectedFile.getFileUrl());
			this.activity.openFile(file3);
			break;
		case -1:
			ToastUtils.showToast(this.activity.activityContext, "文件下载出错");
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

	/**
	 * Same containment test as in NoticeFileDownloader: the canonical target must begin with the
	 * canonical directory plus a separator.
	 */
	private static boolean isInsideDir(String dir, String name) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(dir + name).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
}
