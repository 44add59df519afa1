/*
 * Reloads page 1 of MessageListFragment's list when the broadcast it is registered for arrives. It
 * makes the same request a pull-down makes, but without the refresh state or label.
 */
package com.melrolix.hndjpt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.MessageResponse;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class MessageUpdateReceiver extends BroadcastReceiver {
    final MessageListFragment fragment;

    MessageUpdateReceiver(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment. pageIndex = 1;
        // PULL_FROM_START makes the callback replace the list rather than append.
        new ServerBeansGetterTask<MessageResponse>(MessageResponse.class, Mode.PULL_FROM_START.ordinal(), fragment.callback).execute(HttpUtils.createGetRequest(String.format(fragment.urlTemplate, fragment.pageIndex)));
    }
}
