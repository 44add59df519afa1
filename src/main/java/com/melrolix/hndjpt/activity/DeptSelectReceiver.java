/*
 * Reacts to a broadcast carrying a department under the "key_message_entity" extra by requesting
 * that department's tree from the server, with the reply handled by the activity's deptCallback.
 */
package com.melrolix.hndjpt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.resp.DeptResp;
import com.melrolix.hndjpt.utils.HttpUtils;

final class DeptSelectReceiver extends BroadcastReceiver {

	final SelectDeptActivity activity;

	DeptSelectReceiver(final SelectDeptActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// The broadcast must carry the Dept extra, because the cast and getId both use it.
		Dept dept = (Dept) intent.getExtras().getSerializable("key_message_entity");
		new ServerBeansGetterTask<DeptResp>(DeptResp.class, activity.deptCallback).execute(
				HttpUtils.createGetRequest(String.format(
						"http://203.0.113.10:8080/sms/rest/addressBook/dept/mobile/tree?deptId=%1$s", dept.getId())));

	}

}
