/*
 * Lists role names as plain text rows. The list given to the constructor is handed to the base
 * adapter, each row is inflated from the role choice layout, and each bind writes the string
 * straight into the cached name view.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;

import java.util.List;

public class RolesAdapter extends BaseAdapter<String> {

	public RolesAdapter(Context context, List<String> loginRoles) {
		super(context, loginRoles);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.role_choose_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new RoleHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, String t) {
		RoleHolder roleHolder = (RoleHolder) holder;
		roleHolder.roleName.setText(t);
	}

	class RoleHolder extends BaseHolder {
		TextView roleName;
		public RoleHolder(View view) {
			super(view);
			roleName = (TextView) findViewById(R.id.roleName);
		}
	}
}
