/*
 * Main-thread handler for the user create/edit screen. For msg.what 0 (saved), a new user gets an
 * update broadcast and a toast. An edited user first has the gender and real-name radios synced
 * from editedMember, then the rebuilt member is broadcast. Either way the screen closes. For 1 it
 * toasts the text held in deptName; other values are ignored.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.utils.ToastUtils;

final class UserSaveHandler extends Handler{
	final CreatNewUserActivity activity;

	UserSaveHandler(CreatNewUserActivity creatNewUserActivity) {
		this.activity = creatNewUserActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if(CreatNewUserActivity.isNewUser){
				Intent intent = new Intent("UPDATE_USER_INFO_BROADCAST");
				activity.context.sendBroadcast(intent);
				ToastUtils.showToast(activity.context, "创建用户成功");
			} else{
				// "1" checks the female radio and "0" the male one; any other value leaves gender
				// and the radios unchanged.
				if("1".equals(activity.editedMember.getGender())){
					activity.gender = "1";
					activity.femaleRadio.setChecked(true);
				} else if("0".equals(activity.editedMember.getGender())){
					activity.gender = "0";
					activity.maleRadio.setChecked(true);
				}
				
				// Only the exact strings "true" and "false" update the real-name radios.
				if("true".equals(activity.editedMember.getIsViewRealName())){
					activity.isViewRealName = "true";
					activity.yesRadio.setChecked(true);
				} else if("false".equals(activity.editedMember.getIsViewRealName())){
					activity.isViewRealName = "false";
					activity.noRadio.setChecked(true);
				}
				
                Intent intent = new Intent("UPDATE_USER_INFO_BROADCAST");
				// buildMemberEntity reads the activity's fields after the sync above, so the
				// broadcast carries the updated gender and visibility.
				intent.putExtra("UPDATE_USER_INFO_BROADCAST", CreatNewUserActivity.buildMemberEntity(activity));
				activity.context.sendBroadcast(intent);
				ToastUtils.showToast(activity.context, "修改用户成功");
			}
			activity.finish();
			activity.loadingDialog.hidden();
			break;
		case 1:
			ToastUtils.showToast(activity.context, activity.deptName);
			activity.loadingDialog.hidden();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
