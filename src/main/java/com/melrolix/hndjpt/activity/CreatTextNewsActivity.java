/*
 * Screen for viewing, editing or creating a text notice and choosing its recipients, with the
 * recipient state kept in static lists on SelectSendObjectActivity that this class clears, fills
 * and reads. initData picks a mode from the position extra. Positions 0 and 1 rebuild that state
 * from the JSON held by HomeFragment.pendingMessage. A new notice either reuses existing display
 * items or starts a chain: DeptResultHandler fetches the department tree and then requests the
 * group list, and GroupListHandler reports to the shared handler with message 2 or 3.
 * MemberListHandler collects one member list per reply and, on the last expected reply, clears
 * every member's checked state and posts message 3. Submitting runs TextNewsSendTask on a new
 * thread, and NewsSendHandler receives its results.
 */
package com.melrolix.hndjpt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;
import com.melrolix.hndjpt.entity.DeptAndMemberResp;
import com.melrolix.hndjpt.entity.FlowApproved;
import com.melrolix.hndjpt.entity.GroupEntity;
import com.melrolix.hndjpt.entity.MemberEntity;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.resp.GroupEntityResponse;
import com.melrolix.hndjpt.entity.resp.MemberEntityResponse;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

public class CreatTextNewsActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(id = R.id.titleTv)
    TextView titleView;
	@ViewInject(id = R.id.edit_text)
	EditText contentEdit;
	@ViewInject(id = R.id.updateTv)
	TextView updateView;
	@ViewInject(id = R.id.send_object_tv,click="onClick")
	TextView sendObjectView;
	@ViewInject(id = R.id.submit_btn,click = "onClick")
	Button submitButton;
	@ViewInject(id = R.id.adviseTv,click="onClick")
	TextView adviseView;
	@ViewInject(id=R.id.step_line_tv,click="onClick")	
	TextView stepLineView;
	Context context;
	LoadingDialogView loadingDialog;
	TextView backButton;
	Message message;
	@ViewInject(id=R.id.backBtnText,click="onClick")
	TextView backTextView;
	/**
	 * Counts member-list replies handled so far; MemberListHandler compares it with the group
	 * count to spot the last reply.
	 */
	public int loadedCount = 0;
	/**
	 * Mode taken from the "key_4_message_position" extra: 0 opens a notice read-only, 1 opens it
	 * for editing, and other values compose a new notice.
	 */
	int messagePosition = 10;

	// Groups with their member lists attached, as JSON
	static String buildGroupsJson(){
		// groups and memberLists must be index-aligned: group i gets memberLists.get(i) as its
		// children, so a shorter memberLists throws IndexOutOfBoundsException. The loop sets
		// children on the shared group objects in place.
		List<GroupEntity> list = new ArrayList<GroupEntity>();
		for(int i=0;i<SelectSendObjectActivity.groups.size();i++){
			GroupEntity group = SelectSendObjectActivity.groups.get(i);
			group.setChildren(SelectSendObjectActivity.memberLists.get(i));
			list.add(group);
		}
		return JSON.toJSONString(list);
	}

	static String buildDeptJson(){
		// Serialises only the first display item, which both initData and DeptResultHandler fill
		// with the root department; an empty list throws IndexOutOfBoundsException.
		return JSON.toJSONString(SelectSendObjectActivity.displayItems.get(0));
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initContentView() {
		setContentView(R.layout.creat_text_news_view);
		context = this;
	}

	@Override
	public void initData() {
		loadingDialog = new LoadingDialogView(context,"正在加载...");
		Intent intent = getIntent();
		// A missing extra leaves null to unbox, which throws NullPointerException, so callers must
		// always pass the position.
		messagePosition = (Integer) intent.getExtras().get("key_4_message_position");
		if(messagePosition == 0 || messagePosition == 1){//查看或者修改消息
			message = HomeFragment.pendingMessage;
			// Clears the shared selection state so choices from an earlier screen do not mix with
			// this message's recipients.
			SelectSendObjectActivity.selectedDepts.clear();
			SelectSendObjectActivity.displayItems.clear();
			SelectSendObjectActivity.groups.clear();
			SelectSendObjectActivity.memberLists.clear();
			String deptStr = message.getDeptIds();
			DeptAndMemberEntity dept = JSON.parseObject(deptStr, DeptAndMemberEntity.class);
			if(dept == null){
				dept = null;
			} else{
				// Root department first, then its sub-departments, then its members; buildDeptJson
				// depends on the root being at index 0.
				SelectSendObjectActivity.displayItems.add(dept);
				SelectSendObjectActivity.displayItems.addAll(dept.getSubDepts());
				SelectSendObjectActivity.displayItems.addAll(dept.getMembers());
				String groupStr = message.getBookIds();
				SelectSendObjectActivity.groups = JSON.parseArray(groupStr, GroupEntity.class);
				if(SelectSendObjectActivity.groups == null){
					SelectSendObjectActivity.groups = new ArrayList<GroupEntity>();
				}
				// Fills memberLists in group order so index i matches group i, as buildGroupsJson
				// expects.
				for(int i=0;i<SelectSendObjectActivity.groups.size();i++){
					GroupEntity group = SelectSendObjectActivity.groups.get(i);
					SelectSendObjectActivity.memberLists.add(group.getChildren());
				}
			}
			// Skipped when the parsed department is null, since a message may lack department JSON.
			if(dept != null){
				sendObjectView.setText(dept.getName());
			}
			String content = message.getContent();
			if(StringUtils.isNotEmpty(content)){
				// Stored content marks line breaks with "</br>", which becomes "\n" for the edit
				// box.
				contentEdit.setText(content.replace("</br>", "\n"));
			}
			stepLineView.setVisibility(View.VISIBLE);
		}
		
		if(messagePosition == 0){//查看
			titleView.setText("查看便民通知");
			submitButton.setClickable(false);
			updateView.setClickable(false);
			contentEdit.setFocusable(false);
			contentEdit.setEnabled(false);
			String content=message.getContent();
			if(StringUtils.isNotEmpty(content)){
				contentEdit.setText(content.replace("</br>", "\n"));
			}
			submitButton.setVisibility(View.GONE);
			sendObjectView.setClickable(false);
		}else if(messagePosition==1){//修改
			titleView.setText("修改便民通知");
			submitButton.setText("保存修改");
			submitButton.setClickable(true);
			// Only the first approval record is used. With an empty list, adviseView keeps the
			// visibility set by the layout.
			List<FlowApproved> list = message.getList();
			if(list.size()>0){
				FlowApproved approved = list.get(0);
				String approvedStr = approved.getApprovedContent();
				if(StringUtils.isNotEmpty(approvedStr)){
					adviseView.setText(approvedStr);
					adviseView.setVisibility(View.VISIBLE);
				}else{
					adviseView.setVisibility(View.GONE);
				}
				
			}
			
		}else if(SelectSendObjectActivity.displayItems.size()>0 && !GroupAddMemberActivity.isLoading){
			sendObjectView.setText(SelectSendObjectActivity.displayItems.get(0).getName());
		}else{
			loadingDialog.show();
			// Raising the flag before the request makes the branch above skip reuse until the load
			// finishes.
			GroupAddMemberActivity.isLoading = true;
			HttpGet deptRequest = HttpUtils.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/addressBook/dept/msg/tree?deptId=%1$s", BaseApplication.instance.getMember().getDeptId()));
			ServerBeansGetterTask<DeptAndMemberResp> task = new ServerBeansGetterTask<>(DeptAndMemberResp.class, deptHandler);
			task.execute(deptRequest);
		}
		// When the list screen is flagged for refresh, the step-line entry is hidden, even if a
		// view or edit branch just showed it.
		if(MessageAllListActivity.needRefresh){
			stepLineView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void initListener() {
		backButton = (TextView) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == backButton || v == backTextView){
			finish();
		}else if(v == sendObjectView){
			Intent intent = new Intent();
			intent.setClass(context, SelectSendObjectActivity.class);
			intent.putExtra("key_4_message_position",messagePosition);
			startActivity(intent);
		}else if(v == submitButton){
			// The dialog is shown before the send thread starts. TextNewsSendTask gets this
			// activity so it can report back.
			loadingDialog.show("正在提交...");
			TextNewsSendTask task = new TextNewsSendTask(this);
			Thread textThread = new Thread(task);
			textThread.start();
		}else if(v==stepLineView){
			Intent intent = new Intent();
			intent.setClass(context, MessageStepListActivity.class);
			intent.putExtra("key_message_entity", message);
			intent.putExtra("key_4_message_position",messagePosition);
			startActivity(intent);
		}
	}
	
	DeptResultHandler deptHandler = new DeptResultHandler();
	GroupListHandler groupHandler = new GroupListHandler();
	MemberListHandler memberHandler = new MemberListHandler();
	/**
	 * Single target for status codes from all three receivers below.
	 */
	Handler handler = new NewsSendHandler(this);

	final class GroupListHandler extends MessageReceiver {

		@Override
		public final void onSuccess(int what, boolean isPaged, Serializable response) throws NullPointerException {
			GroupEntityResponse groupsResp = (GroupEntityResponse) response;
			// Replaces the shared group list and empties memberLists, so member replies rebuild it
			// from scratch in step with the new groups.
			SelectSendObjectActivity.groups = groupsResp.getRespList();
			SelectSendObjectActivity.memberLists.clear();
			if(SelectSendObjectActivity.groups.size() == 0){
				handler.sendEmptyMessage(3);//没有分组
			}else{
				handler.sendEmptyMessage(2);
			}
			
		}

		@Override
		public final void processError(Exception e) {
			handler.sendEmptyMessage(3);
		}

	}
	final class MemberListHandler extends MessageReceiver {

		@Override
		public final void onSuccess(int what, boolean isPaged, Serializable response) throws NullPointerException {
			MemberEntityResponse memberResp = (MemberEntityResponse) response;
			// Only replies tagged PULL_FROM_START add a list. processError uses the same tag, so a
			// failed reply still fills its slot.
			if(what==PullToRefreshBase.Mode.PULL_FROM_START.ordinal()){
				List<MemberEntity> members = memberResp.getRespList();
				SelectSendObjectActivity.memberLists.add(members);
			}
			// The count is tested before it is incremented. With 3 groups, replies see loadedCount
			// 0, 1 and 2, and only the third one resets the checked flags and posts message 3.
			if(loadedCount==SelectSendObjectActivity.groups.size()-1){
				for(int i=0;i<SelectSendObjectActivity.memberLists.size();i++){
					List<MemberEntity> members = SelectSendObjectActivity.memberLists.get(i);
					for(int j=0;j<members.size();j++){
						MemberEntity member = members.get(j);
						member.setChecked("false");
					}
				}
				handler.sendEmptyMessage(3);
			}
			loadedCount++;
		}

		@Override
		public final void processError(Exception e) {
			// A group whose members could not be fetched counts as one with none, so the member
			// lists stay in step with the groups and the last reply still ends the loading.
			MemberEntityResponse memberResp = new MemberEntityResponse();
			memberResp.setRespList(new ArrayList<MemberEntity>());
			onSuccess(PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), false, memberResp);
		}
	}

	final class DeptResultHandler extends MessageReceiver {

		@Override
		public final void onSuccess(int what, boolean isPaged, Serializable response) throws NullPointerException {
			// Marks the returned department as checked and adds it to selectedDepts only if an
			// equal entry is not already there.
			DeptAndMemberResp deptAndMembers = (DeptAndMemberResp) response;
			DeptAndMemberEntity dept = deptAndMembers.getRespBody();
			dept.setChecked("checked");
			Log.e("xxx", dept.getId());
			if(!SelectSendObjectActivity.selectedDepts.contains(dept)){
				SelectSendObjectActivity.selectedDepts.add(dept);
			}
			sendObjectView.setText(dept.getName());
			contentEdit.setText(dept.getName()+"...");
			// Rebuilds the display list as selected departments, then members, then
			// sub-departments, and only then requests the group list.
			SelectSendObjectActivity.displayItems.clear();
			SelectSendObjectActivity.displayItems.addAll(SelectSendObjectActivity.selectedDepts);
			SelectSendObjectActivity.displayItems.addAll(dept.getMembers());
			SelectSendObjectActivity.displayItems.addAll(dept.getSubDepts());
			HttpGet groupRequest = HttpUtils.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/list");
			ServerBeansGetterTask<GroupEntityResponse> task = new ServerBeansGetterTask<>(GroupEntityResponse.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), groupHandler);
			task.execute(groupRequest);
		}

		@Override
		public final void processError(Exception e) {
			handler.sendEmptyMessage(3);
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the selected departments are cleared here. The display items, groups and member
		// lists stay in the static fields.
		SelectSendObjectActivity.selectedDepts.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
