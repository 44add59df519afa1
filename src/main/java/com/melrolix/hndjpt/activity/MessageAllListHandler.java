/*
 * Handles message 0 by calling the activity's initData and ignores any other code; both then go to
 * Handler's default handleMessage.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

final class MessageAllListHandler extends Handler {
    final MessageAllListActivity activity;

    MessageAllListHandler(MessageAllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.initData();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
