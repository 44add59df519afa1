/*
 * Shows a pull-to-refresh list of notices that the server sends in pages of ten. initData binds
 * NoticeListAdapter to the messages list and starts the first ServerBeansGetterTask with the
 * PULL_FROM_START ordinal as its request code. NoticeListCallback receives the parsed
 * MessageResponse, hides the loading dialog, and either replaces or appends the adapter data
 * according to that code. initListener reads two role flags that decide whether the add button is
 * visible and which list screen onClick opens. onItemClick hands the tapped notice to the preview
 * screen through the static HomeFragment.pendingMessage.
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
import com.melrolix.hndjpt.adapter.NoticeListAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Message;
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

import org.apache.http.client.methods.HttpUriRequest;

public class NoticeArgumentListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	TextView backBtn;
	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backBtnText;
	@ViewInject(id = R.id.listview, click = "onItemClick")
	PullToRefreshListView listView;
	@ViewInject(id = R.id.addBtn, click = "onClick")
	TextView addBtn;
	@ViewInject(id = R.id.emptyView)
	LinearLayout emptyView;
	Context context;
	public NoticeListAdapter adapter;
	LoadingDialogView loadingDialog;
	String requestUrl;
	/**
	 * Backing list for the adapter and for onItemClick's index lookup; onSuccess reassigns it, so
	 * it must keep matching what the adapter shows.
	 */
	List<Message> messages = new ArrayList<Message>();
	/**
	 * One-based page number put into requestUrl; it is stepped back by one when a response comes
	 * back with no list, or a later page fails.
	 */
	int pageIndex = 1;

	private boolean canPublish = false;
	private boolean canAudit = false;

	@Override
	public void initContentView() {
		setContentView(R.layout.notice_argument_list_view);
		context = this;

		// The dialog is shown here and hidden again by both onSuccess and processError, so a
		// finished request always dismisses it.
		loadingDialog = new LoadingDialogView(context, "正在加载...");
		loadingDialog.show("正在加载...");
	}

	@Override
	public void initData() {
		adapter = new NoticeListAdapter(context, messages);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// String.format fills %1$s with pageIndex, so with pageIndex 1 the query asks for page 1
		// with ten rows.
		requestUrl = "http://203.0.113.10:8080/sms/rest/notice/tg/list?pageIndex=%1$s&pageSize=10";
		listView.setOnRefreshListener(new NoticeRefreshListener(this));
		// The request code is the PULL_FROM_START ordinal, so the callback treats this first load
		// as a replacement of the list rather than an append.
		new ServerBeansGetterTask<MessageResponse>(MessageResponse.class, PullToRefreshBase.Mode.PULL_FROM_START
				.ordinal(), callback).execute(new HttpUriRequest[] { HttpUtils.createGetRequest(String.format(requestUrl, pageIndex)) });
	}

	// 内部类
	final class NoticeListCallback extends MessageReceiver {

		@Override
		public final void onSuccess(int what, boolean result, Serializable serializable) throws NullPointerException {
			MessageResponse messageResponse = (MessageResponse) serializable;
			listView.onRefreshComplete();
			loadingDialog.hidden();
			if (messageResponse == null) {
				pageIndex -= 1;
				listView.setEmptyView(emptyView);
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else if (messageResponse.getRespList() == null) {
				pageIndex -= 1;
				listView.setEmptyView(emptyView);
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {

				if (PullToRefreshBase.Mode.PULL_FROM_START.ordinal() == what) {
					messages = messageResponse.getRespList();
					adapter.updateData(messages);
				} else if (PullToRefreshBase.Mode.PULL_FROM_END.ordinal() == what) {
					// For an append, messages is set to the list the adapter returns and the new
					// page is added after the rows already shown.
					messages = adapter.getData();
					messages.addAll(messageResponse.getRespList());
					adapter.updateData(messages);
				}

				// respList is non-null on this branch, so only an empty list of notices actually
				// switches to the empty view.
				if (messageResponse.getRespList() == null) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else if (messages.size() == 0) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}

			}
		}

		@Override
		public final void processError(Exception e) {
			if (listView != null) {
				listView.onRefreshComplete();
			}
			if (loadingDialog != null) {
				loadingDialog.hidden();
			}
			if (pageIndex > 1) {
				pageIndex--;
			}
			ToastUtils.showToast(context, "加载失败");
		}
	}

	/**
	 * The callback is created when the object is constructed, before initData passes it to the
	 * first request.
	 */
	NoticeListCallback callback = new NoticeListCallback();

	Handler handler = new NoticeListHandler(this);

	@Override
	public void initListener() {
		backBtn = (TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// These two role checks control both the add button's visibility here and the branch that
		// onClick takes.
		canPublish = RoleChecker.isSmsNoticeManager();
		canAudit = RoleChecker.isNoticeApprover();
		if (canPublish || canAudit) {
			addBtn.setVisibility(View.VISIBLE);
		} else {
			addBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn || v == backBtnText) {
			finish();
		} else if (v == addBtn) {
			// A user with both roles gets a chooser handled by PublishTypeListener. A user with
			// one role gets the static flags on NoticeArgumentCreatActivity set for that role and
			// goes straight to its list screen.
			if (canPublish && canAudit) {
				new AlertDialog.Builder(context).setTitle("选择记录").setItems(new String[] { "发布记录", "审核记录" }, new PublishTypeListener(this)).show();
			}else if(canPublish && !canAudit){
				HomeFragment.selectedIndex = 1;
				NoticeArgumentCreatActivity.hideOperation = true;
				NoticeArgumentCreatActivity.approvalMode = false;
				Intent intent = new Intent(context, MessageListActivity.class);
				startActivity(intent);
			}else if(!canPublish && canAudit){
				HomeFragment.selectedIndex = 1;
				NoticeArgumentCreatActivity.hideOperation = false;
				NoticeArgumentCreatActivity.approvalMode = true;
				Intent intent = new Intent(context, MessageListActivity1.class);
				startActivity(intent);
			}else{
				ToastUtils.showToast(context, "你没有权限进入");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting one offsets the list's header row, so the first notice, at position 1, maps
		// to index 0 of messages.
		HomeFragment.pendingMessage = (Message) (messages.get(position - 1));
		Intent intent = new Intent();
		intent.setClass(this, PriviewNoticeActivity.class);
		// Passing 0 rather than 10 makes the preview screen read its notice from
		// HomeFragment.pendingMessage instead of from intent extras.
		intent.putExtra("key_4_message_position", 0);
		startActivity(intent);
	}

}
