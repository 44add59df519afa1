/*
 * Acts on the download task's result codes. Codes 0 and 1 both open the attachment at the path
 * built from the folder and the activity's current fileEntity, -1 shows a download error toast,
 * and other codes are ignored.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.common.StoragePaths;
import com.melrolix.hndjpt.utils.ToastUtils;

import java.io.File;

// 新建并实现Handler来接收文件打开的消息
final class PreviewNoticeHandler extends Handler {

	final PriviewNoticeActivity activity;

	PreviewNoticeHandler(final PriviewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
			{
				// The folder and file name are joined with no separator, the same way the download
				// check builds the path.
				File file = new File(StoragePaths.attachmentDir + activity.fileEntity.getFileName());
				activity.openFile(file);
				break;
			}
			case 1:
			{
				File file = new File(StoragePaths.attachmentDir + activity.fileEntity.getFileName());
				activity.openFile(file);
				break;
			}
			case -1:
				ToastUtils.showToast(activity.context, "文件下载出错");
				break;
			default:
				break;
		}

		super.handleMessage(msg);

	}
}
