package com.melrolix.hndjpt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;
import com.ld.tool.viewinject.ViewInject;

/**
 * 成员详情：显示一个成员的信息，可修改或删除该成员
 */
public class UserInfoDetailActivity extends BaseActivity implements View.OnClickListener {

	TextView backBtn;
	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backBtnText;
	@ViewInject(id = R.id.nameTv)
	TextView nameView;
	@ViewInject(id = R.id.deptTv)
	TextView deptView;
	@ViewInject(id = R.id.mobileTv)
	TextView mobileView;
	@ViewInject(id = R.id.emailTv)
	TextView emailView;
	@ViewInject(id = R.id.addressTv)
	TextView addressView;
	@ViewInject(id = R.id.roleTv)
	TextView roleView;
	@ViewInject(id = R.id.editBtn, click = "onClick")
	Button editBtn;
	@ViewInject(id = R.id.deleteBtn, click = "onClick")
	Button deleteBtn;

	Context context;
	DeptAndMemberEntity member;
	/** 删除失败时服务器返回的消息 */
	String message;
	Handler handler = new UserInfoHandler(this);
	BroadcastReceiver userInfoReceiver = new UserInfoReceiver(this);

	@Override
	public void initContentView() {
		setContentView(R.layout.user_info_detail_view);
		context = this;
		// null when the starting intent carries no such extra.
		member = (DeptAndMemberEntity) getIntent().getSerializableExtra("DeptAndMemberEntity");
		// Unregistered in onDestroy. Keep the pair balanced, since unregistering a receiver that
		// was never registered throws.
		registerReceiver(userInfoReceiver, new IntentFilter("UPDATE_USER_INFO_BROADCAST"));
	}

	@Override
	public void initView() {
		super.initView();
		backBtn = (TextView) findViewById(R.id.backBtn);
	}

	@Override
	public void initListener() {
		backBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn || v == backBtnText) {
			finish();
		} else if (v == editBtn) {
			// Static, so it must be set before startActivity.
			CreatNewUserActivity.isNewUser = false;
			Intent intent = new Intent();
			intent.setClass(context, CreatNewUserActivity.class);
			intent.putExtra("DeptAndMemberEntity", member);
			startActivity(intent);
		} else if (v == deleteBtn) {
			// The delete request runs off the UI thread.
			new Thread(new DeleteMemberTask(this)).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(userInfoReceiver);
	}
}
