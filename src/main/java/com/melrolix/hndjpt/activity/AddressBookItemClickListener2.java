/*
 * Handles taps on the department list of an address-book screen, working through state shared on
 * the activity. At a leaf level a tap opens the user list for the tapped department. Above a leaf
 * level the shown path is cut back to the tapped entry and that department's subtree is fetched
 * for the activity's sub-department callback. In select-one mode neither branch acts.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.resp.DeptResp;
import com.melrolix.hndjpt.utils.HttpUtils;

final class AddressBookItemClickListener2 implements AdapterView.OnItemClickListener {
	final AddressBookActivityS activity;

	AddressBookItemClickListener2(AddressBookActivityS addressBookActivity) {
		this.activity = addressBookActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.reachedLeaf) {
			if(!activity.selectOne){
				Intent intent = new Intent();
				intent.setClass(activity.context, UserListActivity.class);
				intent.putExtra("key_message_entity", activity.rootDepts.get(position));
				activity.context.startActivity(intent);
			}
		} else {
			if(!activity.selectOne){
				// Keeps entries up to and including the tap: with five departments shown and a tap
				// at position 2, subList(0, 3) leaves the first three, and the adapter is
				// refreshed with them before the request starts.
				activity.pendingIndex = position;
				int length = activity.rootDepts.size();
				activity.rootDepts = activity.rootDepts.subList(0, position+1);
				activity.deptPathAdapter.setDepts(activity.rootDepts);
				Dept dept = (Dept)parent.getItemAtPosition(position);
				// The request runs asynchronously, and its tree arrives at subDeptCallback rather
				// than being returned here.
				new ServerBeansGetterTask<DeptResp>(DeptResp.class, activity.subDeptCallback).execute(HttpUtils.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/addressBook/dept/mobile/tree?deptId=%1$s", dept.getId())));
			}
		}
	}

}
