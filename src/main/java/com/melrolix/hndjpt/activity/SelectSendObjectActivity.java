/*
 * Shows the user's choice of send targets: a department list with members and sub-departments, and
 * an expandable list of contact groups with their members. The data lives in public static lists,
 * so it outlives any one activity and other classes can reach it. initContentView clears only
 * selectedDepts, and initData binds the adapters to the lists as they stand. DeptCallback rebuilds
 * displayItems from a department response, GroupCallback replaces groups and posts message 0 to
 * the handler, and MemberCallback collects each group's members and posts message 1 once the last
 * group has answered.
 */
package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.DepartListAdapter;
import com.melrolix.hndjpt.adapter.GroupMemberAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;
import com.melrolix.hndjpt.entity.DeptAndMemberResp;
import com.melrolix.hndjpt.entity.GroupEntity;
import com.melrolix.hndjpt.entity.MemberEntity;
import com.melrolix.hndjpt.entity.resp.GroupEntityResponse;
import com.melrolix.hndjpt.entity.resp.MemberEntityResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectSendObjectActivity extends BaseActivity implements View.OnClickListener {

    //部门
	public static List<DeptAndMemberEntity> selectedDepts = new ArrayList<DeptAndMemberEntity>();//保存选中的存在于显示列表的部门
    /**
     * Not cleared on start, so initData first shows whatever an earlier screen left here until
     * DeptCallback rebuilds it.
     */
    public static List<DeptAndMemberEntity> displayItems = new ArrayList<DeptAndMemberEntity>();//显示在列表上的数据，包含选中部门、选中人、子部门
	@ViewInject(id = R.id.depart_list)
    ListView departList;

    //联系人+群组
    @ViewInject(id = R.id.group_listview)
    ExpandableListView groupListView;
    /**
     * GroupCallback assigns a new list to this field rather than filling the old one, so an
     * adapter built on the earlier list keeps that list.
     */
    public static List<GroupEntity> groups = new ArrayList<GroupEntity>();
    /**
     * Only appended to in this class, one entry per member response that passes the status check,
     * in arrival order.
     */
    public static List<List<MemberEntity>> memberLists = new ArrayList<List<MemberEntity>>();

	/**
	 * Found by id in initListener rather than injected.
	 */
	TextView backButton;

	@ViewInject(click="onClick", id=R.id.backBtnText)
    TextView backBtnText;

    DepartListAdapter departAdapter;
    GroupMemberAdapter groupAdapter;

	@Override
	public void initContentView() {
		setContentView(R.layout.select_send_object_view);
		this.context = this;
        selectedDepts.clear();
	}

	@Override
	public void initData() {
        departList.setAdapter(departAdapter = new DepartListAdapter(this, selectedDepts));
        departAdapter.refreshAdapter(displayItems);

        groupAdapter = new GroupMemberAdapter(context, groups, memberLists);
        groupListView.setAdapter(groupAdapter);
        int groupCount = groupListView.getCount();
        // Expands each group so its members show without a tap.
        for (int i = 0;i<groupCount;i++)
            groupListView.expandGroup(i);
	}

	public Context context;


	@Override
	public void initListener() {
		super.initListener();
        backButton = (TextView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		if (v == backButton || v == backBtnText) {
			finish();
		} 
	}

    /**
     * 回调函数，获取所有的部门
     */
	final class DeptCallback extends MessageReceiver {
		@Override
		public void processError(Exception e) {
		}

		@Override
		public void onSuccess(int statusCode, boolean isCache, Serializable serializable) throws NullPointerException {
			// Example: with A already selected, a response B holding two members and three
			// sub-departments makes selectedDepts [A, B] and gives displayItems seven entries: A,
			// B, the two members, then the three sub-departments.
			DeptAndMemberResp deptAndMemberResp = (DeptAndMemberResp) serializable;
            DeptAndMemberEntity selectedDept = deptAndMemberResp.getRespBody();
            selectedDept.setChecked("checked");
            if (!selectedDepts.contains(selectedDept))   {selectedDepts.add(selectedDept);}
            displayItems.clear();
            displayItems.addAll(selectedDepts);
            displayItems.addAll(selectedDept.getMembers());
            displayItems.addAll(selectedDept.getSubDepts());
            departAdapter.refreshAdapter(displayItems);
		}
	}

    /**
     * 获取所有的群组
     */
    final class GroupCallback extends MessageReceiver {
        @Override
        public void processError(Exception e) {

        }

        @Override
        public void onSuccess(int statusCode, boolean isCache, Serializable serializable) throws NullPointerException {
            // Replaces the group list and signals the handler with message 0; processError is
            // empty, so a failed request leaves groups as they were.
            GroupEntityResponse groupsResp = (GroupEntityResponse) serializable;
            groups = groupsResp.getRespList();
            handler.sendEmptyMessage(0);
        }
    }

    Handler handler = new SelectSendObjectHandler(this);

    /**
     * Counts member responses and is not reset here. The check against groups.size()-1 runs before
     * the increment, so with three groups the responses seen at counts 0, 1 and 2 trigger on the
     * third. With no groups the target is -1 and never matches.
     */
    public int loadedGroupCount = 0;
    /**
     * 获取群组的成员，最后一个群组加载完后通知刷新
     */
    final class MemberCallback extends MessageReceiver {
        @Override
        public void processError(Exception e) {

        }

        @Override
        public void onSuccess(int statusCode, boolean isCache, Serializable serializable) throws NullPointerException {
            MemberEntityResponse memberResp = (MemberEntityResponse) serializable;
            // Only a response whose status code equals the ordinal of PULL_FROM_START is kept, but
            // every response still advances loadedGroupCount.
            if (statusCode == PullToRefreshBase.Mode.PULL_FROM_START.ordinal()){
                memberLists.add(memberResp.getRespList());
            }
            if (loadedGroupCount == groups.size()-1){
                // Resets every member in every collected list to unchecked before message 1 asks
                // the handler to refresh.
                for (int i = 0;i<memberLists.size();i++) {  //循环遍历每一个群组中的成员
                    List<MemberEntity> member = memberLists.get(i);
                    for (int j = 0;j<member.size();j++){
                        member.get(j).setChecked("false");
                    }
                }
                handler.sendEmptyMessage(1);
            }
             loadedGroupCount++;
        }
    }

    /**
     * Created along with the activity, so each exists before a request is handed one.
     */
    DeptCallback deptCallback = new DeptCallback();
    GroupCallback groupCallback = new GroupCallback();
    MemberCallback memberCallback = new MemberCallback();
}
