/*
 * Same publish/audit choice handling as PublishTypeDialogListener, but for the notice list screen.
 * Item 0 sets the static flags for publish mode and opens MessageListActivity. Item 1 sets them
 * for audit mode and opens MessageListActivity1. Other indices do nothing.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.melrolix.hndjpt.fragment.HomeFragment;

//发布信息类型的选择监听器
final class PublishTypeListener implements
		android.content.DialogInterface.OnClickListener {

	final NoticeArgumentListActivity activity;

	PublishTypeListener(NoticeArgumentListActivity noticeArgumentListActivity) {
		this.activity = noticeArgumentListActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 系统主菜单跳转初始化
		switch (which) {
		case 0:// 点击发布
				// 系统主菜单跳转初始化
			HomeFragment.selectedIndex = 1;
			NoticeArgumentCreatActivity.hideOperation = true;
			NoticeArgumentCreatActivity.approvalMode = false;
			Intent noticePublishintent = new Intent(this.activity.context,
					MessageListActivity.class);
			this.activity.startActivity(noticePublishintent);
			break;
		case 1:// 点击审核
				// 系统主菜单跳转初始化
			HomeFragment.selectedIndex = 1;
			NoticeArgumentCreatActivity.hideOperation = false;
			// With approvalMode true and hideOperation false, NoticeArgumentCreatActivity screens
			// opened from here act in audit mode until the flags change.
			NoticeArgumentCreatActivity.approvalMode = true;
			Intent noticeAuditintent = new Intent(this.activity.context,
					MessageListActivity1.class);
			this.activity.startActivity(noticeAuditintent);
			break;
		default:
			break;
		}
	}
}
