/*
 * Shows role names, one role_choose_item row each, using the BaseListAdapter hooks to inflate the
 * row, cache its text view in a RoleHolder and set the text.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;

import java.io.Serializable;
import java.util.List;

public final class RoleChooseAdapter extends BaseListAdapter {

	public RoleChooseAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public final View createItemView(final LayoutInflater inflater) {
		return inflater.inflate(R.layout.role_choose_item, null);
	}

	@Override
	public final ItemViewHolder createViewHolder(final View view) {
		return new RoleHolder(view);
	}

	/**
	 * 角色选择信息Holder
	 * 
	 */
	final class RoleHolder extends ItemViewHolder {
		TextView nameView; // 角色名称

		public RoleHolder(View view) {
			super(view);

			nameView = (TextView) findView(R.id.roleName);
		}
	}

	@Override
	public final void bindViewHolder(final ItemViewHolder holder, final int position, final Serializable item) {
		// Items must be Strings; any other type fails this cast with ClassCastException.
		String role = (String) item;
		RoleHolder newsModuleHolder = (RoleHolder) holder;
		newsModuleHolder.nameView.setText(role);
	}

}
