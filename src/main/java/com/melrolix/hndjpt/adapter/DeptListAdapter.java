/*
 * Lists departments by name, one TextView per row, filling in the create, holder and bind hooks of
 * BaseListAdapter2.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Dept;

import java.io.Serializable;
import java.util.List;

public final class DeptListAdapter extends BaseListAdapter2 {

    public DeptListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public View createItemView(int position, ViewGroup parent) {
        // Inflated without a parent, so the root's layout_ attributes are ignored.
        return inflater.inflate(R.layout.item_4_site_dept_list, null);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new DeptListHolder(view);
    }

    @Override
    public void bindViewHolder(ItemViewHolder viewHolder, int position, Serializable data) {
        // Items must be Dept objects; any other type fails this cast.
        Dept item = (Dept) data;
        DeptListHolder holder = (DeptListHolder) viewHolder;
        holder.deptNameView.setText(item.getName());
    }

    final class DeptListHolder extends ItemViewHolder {

        public DeptListHolder(View full) {
            super(full);
        }

        /**
         * Looked up once per holder, after the ItemViewHolder constructor has run.
         */
        TextView deptNameView = (TextView) findView(R.id.deptName);
    }
}
