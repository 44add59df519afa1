/*
 * Broadcast receiver that takes an updated member record from the intent extras, replaces the
 * detail activity's member with it and posts message 2 to the activity's handler so the screen can
 * redraw.
 */
package com.melrolix.hndjpt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrolix.hndjpt.entity.DeptAndMemberEntity;

/**
 * 更新用户信息的接收器
 */
final class UserInfoReceiver extends BroadcastReceiver {
	final UserInfoDetailActivity activity;
	
	UserInfoReceiver(UserInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		DeptAndMemberEntity update = (DeptAndMemberEntity) b.getSerializable("UPDATE_USER_INFO_BROADCAST");
		activity.member=update;
		activity.handler.sendEmptyMessage(2);
	}
}
