/*
 * Handles the publish/audit choice dialog from the all-messages screen. Item 0 sets the static
 * flags for publish mode and opens MessageListActivity, and item 1 sets them for audit mode and
 * opens MessageListActivity1. The flags are set before startActivity, so the next screens read the
 * chosen mode from them.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.melrolix.hndjpt.fragment.HomeFragment;

//点击执行对应的操作
final class PublishTypeDialogListener implements android.content.DialogInterface.OnClickListener {

	final MessageAllListActivity activity;

	PublishTypeDialogListener(MessageAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// These are static fields, so the values stay in force for every later screen until
			// another choice overwrites them.
			HomeFragment.selectedIndex = 1;
			NoticeArgumentCreatActivity.hideOperation = true;
			NoticeArgumentCreatActivity.approvalMode = false;
			Intent noticePublishintent = new Intent(this.activity.context,
					MessageListActivity.class);
			this.activity.startActivity(noticePublishintent);
			break;
		case 1:
			// 点击审核
			HomeFragment.selectedIndex = 1;
			// hideOperation and approvalMode are always set as a pair with opposite values in both
			// branches.
			NoticeArgumentCreatActivity.hideOperation = false;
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
