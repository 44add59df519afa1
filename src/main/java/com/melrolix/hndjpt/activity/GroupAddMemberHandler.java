/*
 * Handles three codes. Code 0 binds the loaded members to a new MemberAdapter, code 1 reports a
 * successful save and finishes the activity, and code 2 shows msg.obj as a toast and hides the
 * loading dialog.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melrolix.hndjpt.adapter.MemberAdapter;

final class GroupAddMemberHandler extends Handler {
	final GroupAddMemberActivity activity;

	GroupAddMemberHandler(GroupAddMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.memberAdapter = new MemberAdapter(this.activity.context, this.activity.members, this.activity.selectedMembers);
			this.activity.memberListView.setAdapter(this.activity.memberAdapter);
			this.activity.pendingRequests = 1;
			break;
		case 1:
			GroupAddMemberActivity.isLoading = true;
			// Which toast text is shown depends on whether selectedMembers is empty, the same test
			// SaveGroupMembersTask uses to pick its failure text.
			if (this.activity.selectedMembers.size() == 0) {
				Toast.makeText(this.activity.context, "成员添加成功", 0).show();
			} else {
				Toast.makeText(this.activity.context, "成员更改成功", 0).show();
			}
			this.activity.loadingDialog.hidden();
			this.activity.finish();
			break;
		case 2:
			Toast.makeText(this.activity.context, (String) msg.obj, 0).show();
			this.activity.loadingDialog.hidden();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
