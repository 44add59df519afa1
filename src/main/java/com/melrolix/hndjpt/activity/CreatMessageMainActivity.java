/*
 * Shows the message-management menu and opens each feature only for users whose role allows it.
 * initData asks RoleChecker once for three roles. onClick checks those cached flags before
 * starting the matching screen, and shows a toast when the flag is false.
 */
package com.melrolix.hndjpt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.utils.RoleChecker;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.ld.tool.viewinject.ViewInject;

public class CreatMessageMainActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.text_creat, click = "onClick")
	RelativeLayout textCreatLayout;

	@ViewInject(id = R.id.img_text_creat, click = "onClick")
	RelativeLayout imgTextCreatLayout;

	@ViewInject(id = R.id.question_creat, click = "onClick")
	RelativeLayout questionCreatLayout;

	@ViewInject(id = R.id.group_update, click = "onClick")
	RelativeLayout groupUpdateLayout;

	@ViewInject(id = R.id.address_layout, click = "onClick")
	RelativeLayout addressLayout;

	@ViewInject(id = R.id.examine_message, click = "onClick")
	RelativeLayout examineMessageLayout;

	@ViewInject(id = R.id.backBtn, click = "onClick")
	TextView backBtn;

	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backBtnText;

	public static boolean modeFlag = false;

	public static boolean optionFlag = false;

	/**
	 * Public and static, so other screens can read the address-book permission after this menu
	 * sets it. It keeps its last value until initData runs again.
	 */
	public static boolean hasAddressPermission = false;
	
	private boolean hasCreatePermission = false;
	
	private boolean hasExaminePermission = false;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_main);
	}

	@Override
	public void initData() {
		// Roles are read only here, so a change in role shows only after initData runs again.
		hasCreatePermission = RoleChecker.isSmsMessager();
		hasExaminePermission = RoleChecker.isDeptLeader();
		hasAddressPermission = RoleChecker.isSmsUnicomManager();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v == textCreatLayout) {
			if (hasCreatePermission) {
				Intent intent = new Intent();
				intent.setClass(this, CreatTextNewsActivity.class);
				// Position 10 is outside the 0 and 1 that CreatImgTextNewsActivity treats as
				// existing messages.
				intent.putExtra("key_4_message_position", 10);
				startActivity(intent);
			}else {
				ToastUtils.showToast(this, "你没有权限进入");
			}
		} else if (v == imgTextCreatLayout) {
			if (hasCreatePermission) {
				Intent intent = new Intent();
				intent.setClass(this, SelectBoardActivity.class);
				intent.putExtra("key_4_message_position", 10);
				startActivity(intent);
			}else {
				ToastUtils.showToast(this, "你没有权限进入");
			}
		} else if (v == questionCreatLayout) {
			if (hasCreatePermission) {
				Intent intent = new Intent();
				intent.setClass(this, MessageListActivity.class);
				startActivity(intent);
			}else {
				ToastUtils.showToast(this, "你没有权限进入");
			}
		} else if (v == groupUpdateLayout) {
			if (hasCreatePermission) {
				Intent intent = new Intent();
				intent.setClass(this, GroupMainActivity.class);
				startActivity(intent);
			}else {
				ToastUtils.showToast(this, "你没有权限进入");
			}
		} else if (v == addressLayout) {
			// The address book is open to address-book managers and to message creators alike.
			if (hasAddressPermission || hasCreatePermission) {
				Intent intent = new Intent();
				intent.setClass(this, AddressBookActivity.class);
				intent.putExtra("IS_SELECT_ONE_DEPART", false);
				startActivity(intent);
			}else {
				ToastUtils.showToast(this, "你没有权限进入");
			}
		} else if (v == examineMessageLayout) {
			// Reviewing messages needs the department-leader role alone; the create permission
			// does not grant it.
			if (hasExaminePermission) {
				Intent intent = new Intent();
				intent.setClass(this, MessageListActivity1.class);
				startActivity(intent);
			}else {
				ToastUtils.showToast(this, "你没有权限进入");
			}
		} else if (v == backBtn) {
			this.finish();
		} else if (v == backBtnText) {
			this.finish();
		}
	}

}
