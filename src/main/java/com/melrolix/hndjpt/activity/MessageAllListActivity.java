/*
 * Shows the current member's messages in a pull-to-refresh list loaded from the server, and opens
 * a type-specific screen for a tapped message. initContentView must run before initData, because
 * it sets the context and the loading dialog that the adapter and response handler use. initData
 * sends the first page request, and MessageAllListResponseHandler fills the shared messages list
 * from the result. onItemClick hands the chosen message to the next screen through the static
 * HomeFragment.pendingMessage rather than through the intent. The add button checks the user's
 * roles before offering a choice of publish or audit records.
 */
package com.melrolix.hndjpt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.MessageListAdapter2;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.SMSCommonEnum;
import com.melrolix.hndjpt.entity.resp.MessageResponse;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.RoleChecker;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageAllListActivity extends BaseActivity implements
		View.OnClickListener ,AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.listview, click = "onItemClick")
	PullToRefreshListView listView;
	@ViewInject(id = R.id.emptyView)
	LinearLayout emptyView;

	/**
	 * Not injected like the other views; initListener looks it up and sets its click listener.
	 */
	TextView backButton;
	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backText;
	@ViewInject(id = R.id.addBtn, click = "onClick")
	TextView addButton;

	Context context;
	MessageListAdapter2 adapter;
	LoadingDialogView loadingDialog;

	String listUrl;
	/**
	 * Shared by the response handler, which replaces or extends it, and onItemClick, which indexes
	 * into it.
	 */
	List<Message> messages = new ArrayList<Message>();
	/**
	 * processError only lowers this while it is above 1, whereas the empty-response paths in
	 * onSuccess lower it unconditionally.
	 */
	int pageIndex = 1;
	/**
	 * Both role flags are recomputed on every add-button click, so they reflect the roles at that
	 * moment.
	 */
	private boolean canPublish = false;
	private boolean canAudit = false;
	Handler handler = new MessageAllListHandler(this);;
	MessageAllListResponseHandler responseHandler = new MessageAllListResponseHandler();;
	public static boolean needRefresh = true;

	@Override
	public void initContentView() {
		setContentView(R.layout.message_all_list_view);
		context = this;
		// The dialog is shown at once and hidden by the response handler on both success and
		// error.
		loadingDialog = new LoadingDialogView(context, "正在加载...");
		loadingDialog.show("正在加载...");
	}

	@Override
	public void initData() {

		adapter = new MessageListAdapter2(context, messages);
		listView.setAdapter(adapter);
		// Only pulling down from the top of the list is enabled here.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The %1$s placeholder takes pageIndex, so the first request asks for page 1 with ten
		// items per page.
		listUrl = "http://203.0.113.10:8080/sms/rest/message/member/list?pageIndex=%1$s&pageSize=10";

		listView.setOnRefreshListener(new MessageAllListRefreshListener(this));
		// Passing the PULL_FROM_START ordinal as the load index makes onSuccess treat this first
		// load as a full replacement of the list.
		ServerBeansGetterTask<MessageResponse> getListTask = new ServerBeansGetterTask<MessageResponse>(
				MessageResponse.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(),
				responseHandler);
		getListTask.execute(HttpUtils.createGetRequest(String.format(listUrl,
				this.pageIndex)));

	}

	@Override
	public void initListener() {
		backButton = (TextView) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == this.backButton || view == this.backText) {
			finish();
		} else if (view == this.addButton) {
			canPublish = RoleChecker.isSmsMessager();
			 canAudit = RoleChecker.isDeptLeader();

			// A user holding either role gets the chooser; a user with neither role only sees a
			// toast.
			if (!canPublish && !canAudit)
				ToastUtils.showToast(context, "你没有权限进入");
			else {
				// PublishTypeDialogListener receives the tapped index, which is 0 for publish
				// records and 1 for audit records, following the item order.
				new AlertDialog.Builder(context)
				.setTitle("选择记录")
						.setItems(new String[] { "发布记录", "审核记录" },
								new PublishTypeDialogListener(this))
						.show();
			}

		}
	}

	final class MessageAllListResponseHandler extends MessageReceiver {

		@Override
		public final void onSuccess(int loadIndex, boolean hasMoreData,
				Serializable responseEntity) throws NullPointerException {
			MessageResponse response = (MessageResponse) responseEntity;
			// The refresh spinner and loading dialog are stopped before any branch, so they also
			// stop when the result is empty.
			listView.onRefreshComplete();

			loadingDialog.hidden();
			// A missing response or a missing list both step pageIndex back and switch to the
			// empty view.
			if (response == null) {
				pageIndex--;
				listView.setEmptyView(emptyView);
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				return;
			}
			if (response.getRespList() == null) {
				pageIndex--;
				listView.setEmptyView(emptyView);
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				return;
			}

			// The load index picks replace or append: the PULL_FROM_START ordinal swaps in the new
			// list, and PULL_FROM_END adds the new items after the adapter's current data.
			if (PullToRefreshBase.Mode.PULL_FROM_START.ordinal() == loadIndex) {
				messages = response.getRespList();
				adapter.updateData(messages);
			} else if (PullToRefreshBase.Mode.PULL_FROM_END.ordinal() == loadIndex) {
				messages = adapter.getData();
				messages.addAll(response.getRespList());
				adapter.updateData(messages);
			}

			if (response.getRespList() == null) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else if (messages.size() == 0) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);

			}

		}

		@Override
		public final void processError(Exception exception) {
			loadingDialog.hidden();
			if (listView != null)
				listView.onRefreshComplete();
			// Keeps pageIndex at 1 or above when a request fails.
			if (pageIndex > 1)
				pageIndex--;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The message is read from the position minus one and handed over through a static field,
		// not the intent.
		HomeFragment.pendingMessage = messages.get(position-1);
		Intent intent = new Intent();
		intent.putExtra("key_4_message_position", 0);
		// Each type check compares the enum constant's name with the message's msgType string.
		if (SMSCommonEnum.SMSEnum_MessageType.图文.name().equals(HomeFragment.pendingMessage.getMsgType()))
		{	
			intent.setClass(this, PriviewImgTextActivity.class);
		}
		else if(SMSCommonEnum.SMSEnum_MessageType.文字.name().equals(HomeFragment.pendingMessage.getMsgType()))
		{
			intent.setClass(this, CreatTextNewsActivity.class);	
		}
		else if (SMSCommonEnum.SMSEnum_MessageType.调查问卷.name()
				.equals(HomeFragment.pendingMessage.getMsgType())){
			intent.setClass(this, QuestionDeatailView.class);
			}
		needRefresh=true;
		startActivity(intent);
		
	}

}
