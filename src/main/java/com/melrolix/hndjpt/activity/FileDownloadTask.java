/*
 * Fetches one attachment of a notice. It records the chosen file on the activity and checks that
 * the name stays inside the attachment folder. It then downloads the file unless it is already
 * there, and reports the outcome to the activity's handler as message 0, 1 or -1.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.common.StoragePaths;
import com.melrolix.hndjpt.utils.HttpUtils2;

import java.io.File;
import java.io.IOException;

final class FileDownloadTask implements Runnable {

	final PriviewNoticeActivity activity;

	private final int index;

    FileDownloadTask(final PriviewNoticeActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void run() {
		// The handler reads fileEntity back when opening the file, so it is set before any message
		// is sent.
		activity.fileEntity = activity.fileList.get(index);
		if (!isInsideAttachmentDir(activity.fileEntity.getFileName())) {
			activity.handler.sendEmptyMessage(-1);
			return;
		}
		int result = HttpUtils2.downloadIfMissing("http://203.0.113.10:8080/sms" + activity.fileEntity.getFileUrl(), StoragePaths.attachmentDir,
        activity.fileEntity.getFileName());
		// Codes 0 and 1 open the file; any other code is sent as -1, on which the handler shows an
		// error toast.
		if (result == 0 || result == 1) {
			activity.handler.sendEmptyMessage(result);
		} else {
			activity.handler.sendEmptyMessage(-1);
		}

	}

	/**
	 * Resolves both paths canonically and walks up the target's parents, so a name such as "../x"
	 * that leaves the folder gives false, as do null names and I/O errors.
	 */
	private static boolean isInsideAttachmentDir(final String fileName) {
		if (fileName == null) {
			return false;
		}
		String dir = String.valueOf(StoragePaths.attachmentDir);
		try {
			File base = new File(dir.length() == 0 ? "." : dir).getCanonicalFile();
			File target = new File(dir + fileName).getCanonicalFile();
			for (File parent = target.getParentFile(); parent != null; parent = parent.getParentFile()) {
				if (parent.equals(base)) {
					return true;
				}
			}
			return false;
		} catch (IOException e) {
			return false;
		}
	}
}
