/*
 * When a broadcast carries a Dept under "key_message_entity", the server tree for that department
 * is requested and the response is handed to the activity's root-department callback. The address
 * book is then rebuilt from that department asynchronously rather than here.
 */
package com.melrolix.hndjpt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.resp.DeptResp;
import com.melrolix.hndjpt.utils.HttpUtils;

final class DeptTreeReceiver2 extends BroadcastReceiver {
	final AddressBookActivityS activity;
	
	DeptTreeReceiver2(AddressBookActivityS addressBookActivity) {
		this.activity = addressBookActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Expects extras holding a Serializable Dept; without extras, getExtras returns null and
		// the next line fails.
		Bundle bundle = intent.getExtras();
		Dept dept = (Dept)bundle.getSerializable("key_message_entity");
		new ServerBeansGetterTask<DeptResp>(DeptResp.class, activity.rootDeptCallback).execute(HttpUtils.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/addressBook/dept/mobile/tree?deptId=%1$s", dept.getId())));
	}

}
