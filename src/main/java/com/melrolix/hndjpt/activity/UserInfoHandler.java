/*
 * Applies the results of user detail actions by message code. Code 0 toasts a successful delete
 * and closes the screen, and 1 toasts the activity's stored message. Code 2 copies the loaded
 * member's fields and roles into the views.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melrolix.hndjpt.entity.Role;

import java.util.List;

final class UserInfoHandler extends Handler {

	final UserInfoDetailActivity activity;

	UserInfoHandler(final UserInfoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 0:
			{
				Toast.makeText(activity.context, "删除成功", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			}

			case 1:
			{
				// 错误消息提示
				Toast.makeText(activity.context, activity.message, Toast.LENGTH_SHORT).show();
				break;
			}

			case 2:
			{
				// 更新用户信息
				activity.nameView.setText(activity.member.getRealName());
				activity.deptView.setText(activity.member.getName());
				activity.mobileView.setText(activity.member.getMobile());
				activity.emailView.setText(activity.member.getEmail());
				activity.addressView.setText(activity.member.getAddress());
				// 提取用户的角色信息
				List<Role> list = activity.member.getRoles();
				// Role names are joined by commas with no trailing comma, e.g. roles A and B give
				// "A,B", and an empty role list leaves the text blank.
				String roles = "";
				for (int i = 0; i < list.size(); i++) {
					Role role = list.get(i);
					if (i == list.size() - 1) {
						roles = new StringBuilder(String.valueOf(roles)).append(role.getName()).toString();
					} else {
						roles = new StringBuilder(String.valueOf(roles)).append(role.getName()).append(",").toString();
					}
				}
				activity.roleView.setText(roles);
				break;
			}

			default:
				break;
		}
		super.handleMessage(msg);
	}
}
