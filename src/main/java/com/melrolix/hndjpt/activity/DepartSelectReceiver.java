/*
 * Receives department-choice broadcasts for the user create/edit screen and writes the chosen
 * department into it. Static flags on the activity decide which extra key is read and where it
 * goes. A normal department fills the department label and deptId; a range department fills the
 * range label and scopeDeptId.
 */
package com.melrolix.hndjpt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrolix.hndjpt.entity.Dept;

final class DepartSelectReceiver extends BroadcastReceiver {
	final CreatNewUserActivity activity;

	DepartSelectReceiver(CreatNewUserActivity creatNewUserActivity) {
		this.activity = creatNewUserActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The two flags are tested separately, not with else-if, so activity.dept ends up holding
		// the last department read.
		if(CreatNewUserActivity.isSelectingDept){
			activity.dept = (Dept)intent.getExtras().getSerializable("SELECTED_ONE_DEPART_BROADCAST");
			activity.departTv.setText(activity.dept.getName());
			activity.deptId = activity.dept.getId();
		}
		if(CreatNewUserActivity.isSelectingRangeDept){
			activity.dept = (Dept)intent.getExtras().getSerializable("SELECTED_ONE_RANGE_DEPART_BROADCAST");
			activity.rangeTv.setText(activity.dept.getName());
			activity.scopeDeptId = activity.dept.getId();
		}
	}
}
