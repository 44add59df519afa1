/*
 * List adapter for groups: each row inflates group_main_item_view, and GroupViewHolder caches its
 * name and delete views. Binding sets the name and attaches a delete listener for that row's
 * entity. A delete goes from GroupDeleteClickListener to a GroupDeleteTask thread, then to this
 * adapter's handler, which removes the entry from data and refreshes.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.GroupEntity;

import java.io.Serializable;
import java.util.List;

public final class GroupListAdapter extends BaseListAdapter {

    /**
     * Created along with the adapter, so it runs on the looper of the thread that builds the
     * adapter.
     */
    Handler handler = new GroupAdapterHandler(this);

    public GroupListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public final View createItemView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.group_main_item_view, null);
    }

    @Override
    public final ItemViewHolder createViewHolder(View itemView) {
        return new GroupViewHolder(itemView);
    }

    @Override
    public final void bindViewHolder(ItemViewHolder itemViewHolder, int position, Serializable entity) {
        GroupEntity groupEntity = (GroupEntity) entity;
        GroupViewHolder groupViewHolder = (GroupViewHolder) itemViewHolder;
        groupViewHolder.nameText.setText(groupEntity.getName());
        // A new listener is attached on every bind because recycled row views get rebound to other
        // entities.
        groupViewHolder.deleteText.setOnClickListener(new GroupDeleteClickListener(this, groupEntity));
    }

    final class GroupViewHolder extends ItemViewHolder {
        TextView nameText;
        TextView deleteText;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.deleteText = (TextView) itemView.findViewById(R.id.del);
        }
    }
}
