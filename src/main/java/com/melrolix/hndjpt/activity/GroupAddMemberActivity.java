/*
 * Lets the user pick members to add to a group. initData loads the current user's department
 * members. Only after that succeeds does MemberListCallback request the group's existing members,
 * which GroupMembersCallback stores in selectedMembers and signals to handler with message 0. The
 * back button merges the checked visible rows into selectedMembers and closes. The add button
 * shows a progress dialog and runs SaveGroupMembersTask on a worker thread. The checked ids sit in
 * static lists on MemberAdapter that outlive this activity, so onDestroy clears them.
 */
package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.MemberAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.GroupEntity;
import com.melrolix.hndjpt.entity.MemberEntity;
import com.melrolix.hndjpt.entity.resp.MemberEntityResponse;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

public class GroupAddMemberActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * A static flag set to true by GroupMainActivity once its group list has loaded.
	 */
	public static boolean isLoading = false;
	
	@ViewInject(id = R.id.titleTv)
	TextView titleView;
 

	@ViewInject(id = R.id.news_listview,click = "onItemClick")
	public ListView memberListView;
	
	Context context;

	TextView backBtn;
	

	@ViewInject(id = R.id.emptyView)
	LinearLayout emptyView;
	
	public MemberAdapter memberAdapter;
	
	String groupId;

	GroupEntity group;
	
	LoadingDialogView loadingDialog;
	
	@ViewInject(id = R.id.backBtnText,click = "onClick")
	TextView backBtnText;
	
	@ViewInject(id = R.id.addBtn,click = "onClick")
	TextView addBtn;
	/**
	 * Counts outstanding requests. The error and empty paths decrement it and switch to the empty
	 * view when it reaches zero.
	 */
	int pendingRequests = 1;
	
	List<MemberEntity> members = new ArrayList<MemberEntity>();
	
	String type = "0";
	
	public List<MemberEntity> selectedMembers = new ArrayList<MemberEntity>();
	
	// Builds the "id,flag" list of checked entries and drops checked members from selectedMembers
	static String buildMemberIds(GroupAddMemberActivity activity) {
		String ids = "";
		// Each checked member id is followed by ",0;" and each department id by ",1", with ";"
		// between department entries only. Example: checkedIds [a,b] and checkedDeptIds [d1,d2]
		// give "a,0;b,0;d1,1;d2,1". With no department ids the string ends in ";".
		for (int i = 0; i < MemberAdapter.checkedIds.size(); i++) {
			if (MemberAdapter.checkedIds.size() == 0) {
				if (i < MemberAdapter.checkedIds.size() - 1) {
					ids = ids + MemberAdapter.checkedIds.get(i) + ",0;";
				} else {
					ids = ids + MemberAdapter.checkedIds.get(i) + ",0";
				}
			} else {
				ids = ids + MemberAdapter.checkedIds.get(i) + ",0;";
			}
		}
		for (int i = 0; i < MemberAdapter.checkedDeptIds.size(); i++) {
			if (i < MemberAdapter.checkedDeptIds.size() - 1) {
				ids = ids + MemberAdapter.checkedDeptIds.get(i) + ",1;";
			} else {
				ids = ids + MemberAdapter.checkedDeptIds.get(i) + ",1";
			}
		}
		// Any selected member whose id matches a checked department id is removed from
		// selectedMembers.
		for (int i = 0; i < MemberAdapter.checkedDeptIds.size(); i++) {
			String checkedId = MemberAdapter.checkedDeptIds.get(i);
			for (int j = 0; j < activity.selectedMembers.size(); j++) {
				if (activity.selectedMembers.get(j).getId().equals(checkedId)) {
					activity.selectedMembers.remove(j);
				}
			}
		}
		return ids;
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.group_add_member_view);
		context = this;
		// The launching intent must carry a GroupEntity under "groupData" and a "type" string.
		// GroupMainActivity passes "1".
		group = (GroupEntity) getIntent().getExtras().getSerializable(
				"groupData");
		groupId = group.getId();
		type = getIntent().getExtras().getString("type");
	}
	MemberListCallback	memberListCallback = new MemberListCallback();
	GroupMembersCallback groupMembersCallback = new GroupMembersCallback();
	@Override
	public void initData() {
		
		loadingDialog = new LoadingDialogView(context, "正在加载...");
		loadingDialog.show("正在加载...");
		
		titleView.setText(group.getName());
		memberAdapter = new MemberAdapter(context, members);
		memberListView.setAdapter(memberAdapter);
		
		// Reset to 1 because only the department request is counted here.
		pendingRequests = 1;
		// 获取所有成员数据
		HttpGet get = HttpUtils
				.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/mobile/deptMember/"
						+ BaseApplication.instance.getMember().getDeptId());
		// The PULL_FROM_START ordinal passed as the mode is what the callback's mode check expects
		// before it replaces the list.
		new ServerBeansGetterTask<MemberEntityResponse>(
				MemberEntityResponse.class,
				PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), memberListCallback)
				.execute(get);

	}

	@Override
	public void initListener() {
		backBtn = (TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		if (v == backBtn||v==backBtnText){
			// Snapshots the ids already selected so re-checked rows are not added twice.
			String[] seletedIds = new String[selectedMembers.size()];
			for (int i = 0; i < seletedIds.length; i++) {
				seletedIds[i]=selectedMembers.get(i).getId();
			}
			// Only visible rows have child views, so getChildAt returns null past them and the
			// null check skips those. The child index is mapped back to data, e.g. first visible
			// 10 and j = 2 give members[12].
			for (int j = 0; j < memberListView.getCount(); j++) {
				View view = memberListView.getChildAt(j);
				int position = memberListView.getFirstVisiblePosition() + j;
				if (null != view) {
					CheckBox cb = ((CheckBox) view
							.findViewById(R.id.check_box));

					if (cb.isChecked()) {
						
						String mId = members.get(position).getId();// 获取选中的项的id
						boolean repeat = false;
						for (int k = 0; k <seletedIds.length; k++) {
							if (seletedIds[k].equals(mId)) {
								repeat = true;
							}
						}
						if (!repeat) {
							selectedMembers.add(members.get(position));
						}
						
					}
				}
			}
			finish();
		}else if(v== addBtn){
			loadingDialog.show("正在提交...");
			// Saving runs off the UI thread under a "正在提交..." dialog.
			new Thread(new SaveGroupMembersTask(this)).start();
		}
	}
	final class MemberListCallback extends MessageReceiver {
		@Override
		public final void onSuccess(int mode, boolean netOk, Serializable data)
				throws NullPointerException {

			MemberEntityResponse response = (MemberEntityResponse) data;
			
			if (response == null) {
				pendingRequests--;
				if (pendingRequests == 0) {
					loadingDialog.hidden();
					
					memberListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					return;
				}
			}
			if (response.getRespList() == null) {
				pendingRequests--;
				if (pendingRequests == 0) {
					loadingDialog.hidden();
					
					memberListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					return;
				}
			}

			if (mode == PullToRefreshBase.Mode.PULL_FROM_START.ordinal()) {
				// members is replaced as well as the adapter data, so onClick's position lookups
				// index the same list the rows show.
				members = response.getRespList();
				memberAdapter.updateData(members);

			}
			
			
			//获取选中的用户
			HttpGet get = HttpUtils
					.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/group/"
							+ groupId);
			// The group-member request starts only after the department list arrives, so
			// selectedMembers is filled after members.
			new ServerBeansGetterTask<MemberEntityResponse>(
					MemberEntityResponse.class,
					PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), groupMembersCallback)
					.execute(get);
			
			
			
			// The list is shown as soon as the second request is started, without waiting for its
			// reply.
			memberListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

		}

		@Override
		public final void processError(Exception e) {
			 
			// On failure the dialog is hidden and the empty view is shown, whatever the counter's
			// value.
			pendingRequests--;
			loadingDialog.hidden();
			memberListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			 
		}
	}	
	Handler handler = new GroupAddMemberHandler(this);
	
	public List<MemberEntity> allMembers = new ArrayList<MemberEntity>();
	
	final class GroupMembersCallback extends MessageReceiver {
		@Override
		public final void onSuccess(int mode, boolean netOk, Serializable data)
				throws NullPointerException {

			MemberEntityResponse response = (MemberEntityResponse) data;
			if (response != null && mode == PullToRefreshBase.Mode.PULL_FROM_START.ordinal()) {
				// The server's member list replaces selectedMembers outright, and message 0 tells
				// handler to react. The dialog is hidden whether or not data arrived.
				selectedMembers = response.getRespList();
				handler.sendEmptyMessage(0);
			}
			loadingDialog.hidden();
			
		}

		@Override
		public final void processError(Exception e) {
			pendingRequests--;
			loadingDialog.hidden();
		}
	}
 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both the adapter's list and the static checked lists are cleared. The static ones would
		// otherwise carry checks into the next instance.
		memberAdapter.checkedIdList.clear();
		MemberAdapter.checkedIds.clear();
		MemberAdapter.checkedDeptIds.clear();
	}
 
}
