/*
 * Builds the group-and-member list for choosing send targets in two steps, picked by message code.
 * Code 0 starts one member request per group, each answered through the activity's memberCallback.
 * Code 1 shows the shared static groups and member lists in an expandable list and opens every
 * group.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.adapter.GroupMemberAdapter;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.MemberEntityResponse;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.apache.http.client.methods.HttpGet;

final class SelectSendObjectHandler extends Handler {

	final SelectSendObjectActivity activity;

	SelectSendObjectHandler(final SelectSendObjectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 0:
				// Each request fetches one group by its id and carries the pull-from-start ordinal
				// as its mode.
				for (int i = 0; i < SelectSendObjectActivity.groups.size(); i++) {
					HttpGet request = HttpUtils
							.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/group/"
									+ SelectSendObjectActivity.groups.get(i).getId());
					new ServerBeansGetterTask<MemberEntityResponse>(MemberEntityResponse.class,
							PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), activity.memberCallback)
							.execute(request);
				}
				break;
			case 1:
				// A new adapter is built each time code 1 arrives, so the list is drawn again from
				// the current static lists.
				activity.groupAdapter = new GroupMemberAdapter(activity.context, SelectSendObjectActivity.groups, SelectSendObjectActivity.memberLists);
				activity.groupListView.setAdapter(activity.groupAdapter);
				// The count is read before any group is expanded.
				int groupCount = activity.groupListView.getCount();
				for (int i = 0; i < groupCount; i++) {
					activity.groupListView.expandGroup(i);
				}
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
