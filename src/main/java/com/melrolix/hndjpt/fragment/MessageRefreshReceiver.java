/*
 * Reloads the first page of approved messages on every broadcast it receives, whatever the intent
 * holds.
 */
package com.melrolix.hndjpt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.MessageResponse;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MessageRefreshReceiver extends BroadcastReceiver {
	final ApprovedMessageListFragment fragment;
	MessageRefreshReceiver(ApprovedMessageListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Same request as a pull down: pageIndex is reset to 1 and the PULL_FROM_START ordinal is
		// passed. No last-updated label is set here.
		fragment.pageIndex = 1;
		new ServerBeansGetterTask<MessageResponse>(MessageResponse.class,
				PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), fragment.callback).execute(HttpUtils.createGetRequest(String
				.format(fragment.urlTemplate, fragment.pageIndex)));
	}
}
