/*
 * Worker-thread step that fetches the selected attachment and reports the outcome to the
 * activity's listHandler. A file name that would resolve outside the attachment directory is
 * reported as -1 without any download. Otherwise downloadIfMissing's return code is passed on
 * unchanged when it is 0 or 1, and any other value is mapped to -1; NoticeFileResultHandler reads
 * these codes.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.common.StoragePaths;
import com.melrolix.hndjpt.utils.HttpUtils2;

import java.io.File;
import java.io.IOException;

//是否已经存在了本地的存储路径中去
final class NoticeFileDownloader implements Runnable {

	final NoticeArgumentCreatActivity activity;

	NoticeFileDownloader(NoticeArgumentCreatActivity noticeArgumentCreatActivity) {
		this.activity = noticeArgumentCreatActivity;
	}

	@Override
	public void run() {
		// 先在本地中查找，没有就网络下载
		if (!isInsideDir(StoragePaths.attachmentDir,
				this.activity.selectedFile.getFileName())) {
			this.activity.listHandler.sendEmptyMessage(-1);
			return;
		}
		// The server path from getFileUrl is appended to the fixed base URL, and the local target
		// is the attachment directory plus the file name.
		int ret = HttpUtils2.downloadIfMissing("http://203.0.113.10:8080/sms" + this.activity.selectedFile.getFileUrl(),
				StoragePaths.attachmentDir,
				this.activity.selectedFile.getFileName());
		if (ret == 0 || ret == 1) {
			this.activity.listHandler.sendEmptyMessage(ret);
		} else {
			this.activity.listHandler.sendEmptyMessage(-1);
		}
	}

	/**
	 * Builds the path by plain string concatenation, so dir needs a trailing separator: with dir
	 * "/a/att" and name "x" the target is "/a/attx", which fails the prefix test.
	 */
	private static boolean isInsideDir(String dir, String name) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(dir + name).getCanonicalPath();
			// The trailing separator stops a sibling such as "/a/attack" from matching base
			// "/a/att"; a name like "../x" canonicalizes above base and is rejected.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be canonicalized counts as outside.
			return false;
		}
	}
}
