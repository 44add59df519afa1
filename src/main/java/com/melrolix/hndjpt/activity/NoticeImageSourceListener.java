/*
 * Handles the picture-source dialog. Item 0 launches the camera capture intent, and item 1 opens a
 * content picker limited to image types. Each launch uses its own request code, so the activity's
 * result callback can tell the camera result (3023) from the picker result (1). Other indices do
 * nothing.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;
import android.content.Intent;

//选择图片打开那种方式
final class NoticeImageSourceListener implements
		android.content.DialogInterface.OnClickListener {


	final NoticeArgumentCreatActivity activity;

	NoticeImageSourceListener(NoticeArgumentCreatActivity noticeArgumentCreatActivity) {
		this.activity = noticeArgumentCreatActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// 拍照
		case 0:
			Intent getCameraImage = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			this.activity.startActivityForResult(getCameraImage,
					3023);
			break;
		// 从相册选择
		case 1:
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			this.activity.startActivityForResult(intent,
					1);
			break;
		default:
			break;
		}
	}
}
