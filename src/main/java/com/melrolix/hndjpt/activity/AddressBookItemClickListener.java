/*
 * Handles a tap in the department list. At the leaf level it opens UserListActivity for the tapped
 * department. Otherwise it trims the shown department path back to the tapped level and asks the
 * server for that department's children, and the reply goes to the activity's subDeptCallback.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.resp.DeptResp;
import com.melrolix.hndjpt.utils.HttpUtils;

import org.apache.http.client.methods.HttpUriRequest;

final class AddressBookItemClickListener implements AdapterView.OnItemClickListener {
	final AddressBookActivity activity;

	AddressBookItemClickListener(AddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		// At a leaf with selectOne set, taps do nothing.
		if (this.activity.reachedLeaf) {
			if (!this.activity.selectOne) {
				Intent intent = new Intent();
				intent.setClass(this.activity.context, UserListActivity.class);
				intent.putExtra("key_message_entity", this.activity.rootDepts.get(position));
				this.activity.context.startActivity(intent);
				return;
			}
			return;
		} else if (!this.activity.selectOne) {
			// Example: with path [A, B, C] and a tap at position 1, pendingIndex becomes 1, k is 2
			// and the path shown becomes [A, B].
			this.activity.pendingIndex = position;
			this.activity.rootDepts.size();
			// cut the department path back to the clicked level, then load its sub-departments
			int k = position + 1;
			this.activity.rootDepts = this.activity.rootDepts.subList(0, k);
			this.activity.deptPathAdapter.setDepts(this.activity.rootDepts);
			new ServerBeansGetterTask<DeptResp>(DeptResp.class, this.activity.subDeptCallback).execute(new HttpUriRequest[]{HttpUtils.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/addressBook/dept/mobile/tree?deptId=%1$s", ((Dept) adapterView.getItemAtPosition(position)).getId()))});
		}
	}
}
