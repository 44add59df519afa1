/*
 * Lists all address-book groups from one GET request and opens GroupAddMemberActivity for the
 * tapped group. The loading dialog is shown in initContentView and hidden by GroupListCallback on
 * success or error. On success the list also goes into SelectSendObjectActivity.groups and sets
 * GroupAddMemberActivity.isLoading. The add button opens a name dialog whose confirm action
 * CreateGroupClickListener handles.
 */
package com.melrolix.hndjpt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.GroupListAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.GroupEntity;
import com.melrolix.hndjpt.entity.resp.GroupEntityResponse;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

public class GroupMainActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.news_listview, click = "onItemClick")
	ListView groupListView;

	@ViewInject(id = R.id.emptyView)
	LinearLayout emptyView;

	Context context;

	TextView backBtn;

	public GroupListAdapter groupAdapter;

	LoadingDialogView loadingDialog;

	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backBtnText;

	@ViewInject(id = R.id.addBtn, click = "onClick")
	TextView addBtn;

	List<GroupEntity> groups = new ArrayList<GroupEntity>();

	Handler handler = new GroupMainHandler(this);

	@Override
	public void initContentView() {
		setContentView(R.layout.group_main_view);
		context = this;
		// Showing the dialog here covers the gap until initData's request returns.
		loadingDialog = new LoadingDialogView(context, "正在加载...");
		loadingDialog.show("正在加载...");
	}

	GroupListCallback groupListCallback = new GroupListCallback();

	@Override
	public void initData() {

		groupAdapter = new GroupListAdapter(context, groups);
		groupListView.setAdapter(groupAdapter);

		// 获取所有群组数据
		HttpGet get = HttpUtils
				.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/list");
		new ServerBeansGetterTask<GroupEntityResponse>(
				GroupEntityResponse.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(),
				groupListCallback).execute(get);

	}

	@Override
	public void initListener() {
		backBtn = (TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		groupListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn || v == backBtnText) {
			finish();
		} else if (v == addBtn) {
			LayoutInflater factory = getLayoutInflater();
			View creatGroup = factory.inflate(R.layout.creat_group_name_view,
					(ViewGroup) findViewById(R.id.dialog));
			// Declared final so it can be passed to the confirm listener, which reads the typed
			// name.
			final EditText etname = (EditText) creatGroup
					.findViewById(R.id.etname);

			AlertDialog.Builder ad1 = new AlertDialog.Builder(context)
					.setTitle("新建群组").setView(creatGroup);
			ad1.setPositiveButton("确认创建", new CreateGroupClickListener(this,
					etname));
			ad1.setNegativeButton("取消", new DismissDialogListener(this));
			ad1.show();
		}
	}

	final class GroupListCallback extends MessageReceiver {
		@Override
		public final void onSuccess(int mode, boolean netOk, Serializable data)
				throws NullPointerException {

			GroupEntityResponse response = (GroupEntityResponse) data;
			// groups is reassigned, not just the adapter, because onItemClick indexes this field
			// by row position.
			groups = response.getRespList();
			// Shares the loaded groups through a static field of SelectSendObjectActivity.
			SelectSendObjectActivity.groups = groups;
			GroupAddMemberActivity.isLoading = true;
			groupAdapter.updateData(groups);
			loadingDialog.hidden();
			// Zero groups hide the list and show the empty view.
			if (groups.size() > 0) {
				groupListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);

			} else {
				groupListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public final void processError(Exception e) {
			loadingDialog.hidden();
			// On failure only a toast is shown, and the previous list stays as it was.
			Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupEntity group = groups.get(position);
		Intent intent = new Intent();
		intent.setClass(this, GroupAddMemberActivity.class);
		intent.putExtra("groupData", group);
		// GroupAddMemberActivity reads this "type" extra in initContentView.
		intent.putExtra("type", "1");
		startActivity(intent);
	}
}
