/*
 * Shows the personal center menu: the feedback and about buttons each open their own screen, and
 * the version-check button only shows a toast.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.ld.tool.viewinject.ViewInject;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(id = R.id.feedBackBtn, click = "onClick")
	TextView feedBackBtn;
	@ViewInject(id = R.id.checkVersionBtn, click = "onClick")
	TextView checkVersionBtn;
	@ViewInject(id = R.id.aboutBtn, click = "onClick")
	TextView aboutBtn;
	
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_personal_center);
	}

	@Override
	public void onClick(View v) {
		if (v == feedBackBtn) {
			startActivity(new Intent(this, FeedBackActivity.class));
		} else if(v == checkVersionBtn) {
			ToastUtils.showToast(this, "正在开发中...");
		} else if(v == aboutBtn) {
			startActivity(new Intent(this, AboutActivity.class));
		}
	}

	

}
