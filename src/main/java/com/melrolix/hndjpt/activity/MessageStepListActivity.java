/*
 * Shows the approval steps of one message in a list under a header of time, title and creator.
 * initContentView sets the layout and wires the plain back button, and initData reads the list
 * position and the message from the intent extras. For positions 0 and 1 it asks the server for
 * the step record, and the callback later hands the returned list to the adapter. For other
 * positions it fills the header from a second message extra instead. The record path depends on
 * the static HomeFragment.selectedIndex shared with the home screen.
 */
package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.ApprovalStepAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.FlowApproved;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.resp.MessageResponse;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageStepListActivity extends  BaseActivity implements View.OnClickListener {
	Context context;
	String messageId ;
	String url ;
	//消息列表位置参数
	private int position ;
	
	@ViewInject(id = R.id.timeTv)
	TextView timeText;
	@ViewInject(id = R.id.creatorTv)
	TextView creatorText;
	@ViewInject(id = R.id.title)
	TextView titleText;
	
	@ViewInject(id = R.id.step_listview, click = "onItemClick")
	ListView stepListView;
	
	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backBtnText;
	/**
	 * Not annotated, so it is looked up and given this listener by hand in initContentView, while
	 * backBtnText gets its click through the annotation.
	 */
	TextView backButton;
	
	ApprovalStepAdapter adapter;
	
	/**
	 * Starts empty and is handed to the adapter; rows from the server arrive later through
	 * adapter.updateData.
	 */
	public List<FlowApproved> flowList = new ArrayList<FlowApproved>();
	
	Message message ;
	
	MessageStepCallback callback = new MessageStepCallback ();
	
	@Override
	public void initContentView() {
		setContentView(R.layout.mess_step_list_view);
		context = this;
		
		backButton = (TextView) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The position extra decides below whether steps come from the server or the header is
		// filled from the intent.
		position = (Integer) this.getIntent().getExtras().get("key_4_message_position");
		
		Message sendMessage = (Message) this.getIntent().getExtras().getSerializable("key_message_entity");
		if (null !=sendMessage) messageId = sendMessage.getId();
		//根据首页选中的栏目选择记录地址，1 为通知公告
		if (HomeFragment.selectedIndex == 0 ){
			// selectedIndex 0 picks the send-message record path and 1 the notice path; messageId
			// is appended to the chosen path to form the request.
			url = "http://203.0.113.10:8080/sms/rest/sendMessager/record/";
		}else if(HomeFragment.selectedIndex == 1 ){
			url = "http://203.0.113.10:8080/sms/rest/notice/sendMessager/record/";
		}
		// The request runs through the getter and its result reaches MessageStepCallback, which
		// uses the adapter assigned at the end of this method.
		if (position == 1 || position == 0 ) {
			ServerBeansGetterTask<MessageResponse> getter = new ServerBeansGetterTask(
					MessageResponse.class, callback);
			getter.execute(HttpUtils.createGetRequest(url + messageId));
		}else{
			// Other positions read the message from a separate extra and overwrite its status
			// locally with the submit label.
			message = (Message) this.getIntent().getExtras().getSerializable("MessStepListActivity");
			timeText.setText(message.getCreateTime());
			titleText.setText(message.getTitle());
			message.setStatus("提交");
			creatorText.setText("创建人："+message.getCreator());
			Message submitStep = new Message();
			submitStep.setStatus("审核");
			Message verifStep = new Message();
			verifStep.setStatus("发布");
			Message releaseStep = new Message();
			releaseStep.setStatus("完成");
		}
		adapter = new ApprovalStepAdapter(context, flowList,sendMessage.getStatus());
		stepListView.setAdapter(adapter);
		
	}



	/**
	 * Casts the response, takes the step list from its body and replaces the adapter data; errors
	 * are ignored, so the list keeps what it had.
	 */
	final class MessageStepCallback extends MessageReceiver {

		@Override
		public final void onSuccess(int statusCode, boolean tip,
				Serializable data) throws NullPointerException {
			Message message = ((MessageResponse) data).getRespBody();
			adapter.updateData(message.getList());
		}

		@Override
		public final void processError(Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Both back controls close the screen.
		if (v == backButton || v == backBtnText) {
			finish();
		}
	}
}
