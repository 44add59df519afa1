/*
 * On a broadcast carrying a Dept, requests that department's mobile address-book tree and passes
 * the reply, parsed as DeptResp, to the activity's rootDeptCallback through a
 * ServerBeansGetterTask.
 */
package com.melrolix.hndjpt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.resp.DeptResp;
import com.melrolix.hndjpt.utils.HttpUtils;

import org.apache.http.client.methods.HttpGet;

final class DeptTreeReceiver extends BroadcastReceiver {
	final AddressBookActivity activity;

	DeptTreeReceiver(AddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// The intent must carry extras with a Dept under "key_message_entity"; its id fills the
		// %1$s slot of the query.
		Dept dept = (Dept) intent.getExtras().getSerializable("key_message_entity");
		HttpGet deptGetRequest = HttpUtils
				.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/addressBook/dept/mobile/tree?deptId=%1$s", dept.getId()));
		// DeptResp.class tells the task which type to build from the reply.
		ServerBeansGetterTask<DeptResp> rootDeptTask = new ServerBeansGetterTask<DeptResp>(DeptResp.class,
				activity.rootDeptCallback);
		rootDeptTask.execute(deptGetRequest);
	}
}
