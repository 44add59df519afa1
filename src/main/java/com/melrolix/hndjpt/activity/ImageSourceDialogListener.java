/*
 * Acts on the choice made in an image-source dialog. Item 0 launches the camera with request code
 * 3023, and item 1 opens a picker for any image type with request code 1, so the activity can tell
 * the two results apart. Any other index does nothing.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ImageSourceDialogListener implements DialogInterface.OnClickListener {
	final CreatImgTextNewsActivity activity;

	ImageSourceDialogListener(CreatImgTextNewsActivity creatImgTextNewsActivity) {
		this.activity = creatImgTextNewsActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");// 调用android自带的照相机
			activity.startActivityForResult(intent, 3023);
			break;
		case 1:
			Intent intent2 = new Intent(); 
			intent2.setType("image/*"); //选择图片 
			intent2.setAction(Intent.ACTION_GET_CONTENT); //Pick an item from the data, returning what was selected 
			activity.startActivityForResult(intent2, 1); 
			break;
		}
	}
}
