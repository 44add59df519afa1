/*
 * On each tap of a row's delete view, starts a new background thread running GroupDeleteTask for
 * that row's group. The adapter is kept so the task can reach its handler and data.
 */
package com.melrolix.hndjpt.adapter;

import android.view.View;

import com.melrolix.hndjpt.entity.GroupEntity;

final class GroupDeleteClickListener implements View.OnClickListener {
    final GroupListAdapter adapter;
    private final GroupEntity entity;

    GroupDeleteClickListener(GroupListAdapter adapter, GroupEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        new Thread(new GroupDeleteTask(this, entity)).start();
    }
}
