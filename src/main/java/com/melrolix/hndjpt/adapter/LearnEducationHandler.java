/*
 * Handler bound to a LearnEducationAdapter; handleMessage only defers to the base Handler, so
 * messages sent to it trigger nothing further.
 */
package com.melrolix.hndjpt.adapter;

import android.os.Handler;
import android.os.Message;

final class LearnEducationHandler extends Handler {
    LearnEducationHandler(LearnEducationAdapter adapter) {
        this.adapter = adapter;
    }

    final LearnEducationAdapter adapter;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
