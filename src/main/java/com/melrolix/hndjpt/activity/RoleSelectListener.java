/*
 * Dialog click handler for picking a member role: each tap appends the chosen role name plus a
 * comma to the activity's role text and records the matching role id.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

	final class RoleSelectListener implements DialogInterface.OnClickListener {
		final CreatNewUserActivity activity;

		private final String[] roles;

		
		RoleSelectListener(final CreatNewUserActivity activity, final String[] roles) {
			this.activity = activity;
			this.roles = roles;
		}
		public final void onClick(final DialogInterface dialog, final int which) {
			// which indexes both roles and activity.roleIds, so the two arrays must have the same
			// order and length; picking a role twice appends it twice.
			activity.roleTv.append(this.roles[which]+",");
			activity.selectedRoles.add(activity.roleIds[which]);
		}
	}
