/*
 * Handles a tap on the department path list. It may mark the tapped department as the chosen one,
 * then cuts the path back to it and asks the server for its sub-departments, whose reply goes to
 * the activity's subDeptCallback. Taps are ignored while the activity's dataLoaded flag is set.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.resp.DeptResp;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.ToastUtils;

final class DeptItemClickListener implements AdapterView.OnItemClickListener {

	final SelectDeptActivity activity;

	DeptItemClickListener(final SelectDeptActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (activity.dataLoaded) {
			return;
		}
		// In single-select mode only departments that allow adding members can be chosen; others
		// just get a toast saying members can't be added there, and the drill-down below still
		// runs.
		if (activity.selectOne) {
			if (activity.rootDepts.get(position).getCanAddMember()) {
				activity.deptListAdapter.setSelectedPosition(-1);
				activity.deptListAdapter.notifyDataSetChanged();
				activity.currentDeptAdapter.setSelectedPosition(position);
				activity.currentDeptAdapter.notifyDataSetChanged();
				activity.selectedDept = activity.rootDepts.get(position);
			} else {
				ToastUtils.showToast(activity.context, "该部门下不能添加人员");
			}
		}
		// 新建用户中选择人员范围
		if (CreatNewUserActivity.isSelectingRangeDept) {
			// The same selection as single-select mode, without the member check, when a range is
			// being chosen for a new user.
			activity.deptListAdapter.setSelectedPosition(-1);
			activity.deptListAdapter.notifyDataSetChanged();
			activity.currentDeptAdapter.setSelectedPosition(position);
			activity.currentDeptAdapter.notifyDataSetChanged();
			activity.selectedDept = activity.rootDepts.get(position);
		}
		// The path is then cut to entries 0..position, e.g. tapping index 1 of a three-level path
		// keeps two levels.
		activity.selectedIndex = position;
		// 截断部门路径
		activity.rootDepts = activity.rootDepts.subList(0, position + 1);
		activity.currentDeptAdapter.setDepts(activity.rootDepts);
		// The tapped entry stays at the same adapter position after the cut, so its id still names
		// the department whose children are requested.
		Dept dept = (Dept) parent.getItemAtPosition(position);
		new ServerBeansGetterTask<DeptResp>(DeptResp.class, activity.subDeptCallback).execute(
				HttpUtils.createGetRequest(String.format(
						"http://203.0.113.10:8080/sms/rest/addressBook/dept/mobile/tree?deptId=%1$s",
						dept.getId())));
	}
}
