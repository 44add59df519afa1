/*
 * Refreshes a GroupListAdapter: message 0, sent after GroupDeleteTask removes an entry, triggers
 * notifyDataSetChanged.
 */
package com.melrolix.hndjpt.adapter;

import android.os.Handler;
import android.os.Message;

final class GroupAdapterHandler extends Handler {

    final GroupListAdapter adapter;

    GroupAdapterHandler(GroupListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            // a group was removed from the list
            case 0:
                adapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
