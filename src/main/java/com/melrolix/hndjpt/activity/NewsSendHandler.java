/*
 * Runs the text-news screen's reactions to results. Codes 0 (sent) and 1 (failed) come from
 * TextNewsSendTask; 2 starts member loading for the selected groups; 3 only hides the loading
 * dialog.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.MemberEntityResponse;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.apache.http.client.methods.HttpGet;

final class NewsSendHandler extends Handler {
	final CreatTextNewsActivity activity;

	NewsSendHandler(CreatTextNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Success hides the dialog, broadcasts a message-list refresh, tells the user the item
		// awaits review and closes the screen.
		case 0:
			activity.loadingDialog.hidden();
			Intent intent = new Intent("UPDATE_REFRESH_MESSAGE_LIST_BROADCAST");
			activity.context.sendBroadcast(intent);
			Toast.makeText(activity.context, "信息已发布审核员待审核", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 1:
			activity.loadingDialog.hidden();
			Toast.makeText(activity.context, "信息发布失败", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// One GET per entry in the shared static SelectSendObjectActivity.groups; with three
			// groups, three tasks each report to memberHandler on their own.
			for (int i = 0; i < SelectSendObjectActivity.groups.size(); i++) {
				HttpGet memberListRequest = HttpUtils
						.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/group/"
								+ SelectSendObjectActivity.groups.get(i).getId());
				ServerBeansGetterTask<MemberEntityResponse> memberGetter = new ServerBeansGetterTask<MemberEntityResponse>(
						MemberEntityResponse.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), activity.memberHandler);
				memberGetter.execute(memberListRequest);
			}
			break;
		case 3:
			activity.loadingDialog.hidden();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
