/*
 * Tapping a message body makes that message the reply target in the hotline activity that hosts
 * the list.
 */
package com.melrolix.hndjpt.adapter;

import android.view.View;

import com.melrolix.hndjpt.activity.GongYiHotLineActivity;
import com.melrolix.hndjpt.entity.MessageLinearBean;

final class ReplyClickListener implements View.OnClickListener{
    private final MessageLinearBean message;

    ReplyClickListener(HotLineMessageAdapter adapter, MessageLinearBean message) {
        this.adapter = adapter;
        this.message = message;
    }

    final HotLineMessageAdapter adapter;

    @Override
    public final void onClick(View v) {
        // Throws ClassCastException unless the adapter was created with a GongYiHotLineActivity as
        // its context.
        GongYiHotLineActivity act = (GongYiHotLineActivity) adapter.context;
        act.setReplyTarget(message);
    }
}
