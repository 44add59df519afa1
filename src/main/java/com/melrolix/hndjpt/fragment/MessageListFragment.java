/*
 * Shows a paged pull-to-refresh list of messages, ten per page, whose URL loadData picks from
 * HomeFragment.selectedIndex and the tab index. MessageRefreshListener and MessageUpdateReceiver
 * read urlTemplate and pageIndex, request one page and report to MessageCallback. MessageCallback
 * replaces the adapter's data on pull-down results and appends pull-up ones. A tapped message is
 * left in HomeFragment.pendingMessage and opened in a screen chosen by its type and status.
 */
package com.melrolix.hndjpt.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.CreatImgTextNewsActivity;
import com.melrolix.hndjpt.activity.CreatTextNewsActivity;
import com.melrolix.hndjpt.activity.NoticeArgumentCreatActivity;
import com.melrolix.hndjpt.activity.PriviewImgTextActivity;
import com.melrolix.hndjpt.activity.PriviewNoticeActivity;
import com.melrolix.hndjpt.activity.QuestionDeatailView;
import com.melrolix.hndjpt.adapter.MessageListAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.Role;
import com.melrolix.hndjpt.entity.SMSCommonEnum.SMSEnum_MessageStatus;
import com.melrolix.hndjpt.entity.SMSCommonEnum.SMSEnum_MessageType;
import com.melrolix.hndjpt.entity.resp.MessageResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Message list fragment; the tab index picks the list url.
 */
public final class MessageListFragment extends BaseFragment implements OnItemClickListener {

	@ViewInject(id = R.id.listView)
	PullToRefreshListView listView;
	@ViewInject(id = R.id.emptyText)
	TextView emptyView;

	/**
	 * Tab index read from the arguments in createContentView; onItemClick later overwrites it with
	 * the value sent on.
	 */
	int messagePosition;
	/**
	 * Page number last requested: pull-down and the update broadcast set it to 1, pull-up raises
	 * it before the request, and the callback lowers it after an empty or failed response.
	 */
	public int pageIndex;
	MessageListAdapter adapter;
	/**
	 * At first the list the adapter wraps; on a pull-up the callback replaces it with the
	 * adapter's own list before appending.
	 */
	List<Message> messages = new ArrayList<Message>();
	List<Role> roles = new ArrayList<Role>();
	/**
	 * Has one %1$s slot filled with pageIndex; loadData leaves it unchanged when selectedIndex or
	 * the tab is neither 0 nor 1.
	 */
	String urlTemplate = "";

	MessageCallback callback = new MessageCallback();

	/**
	 * Reloads page 1 on the list-refresh broadcast; registered in loadData and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver receiver = new MessageUpdateReceiver(this);

	public static MessageListFragment newInstance(int tabIndex) {
		MessageListFragment fragment = new MessageListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key_4_message_position", tabIndex);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected View createContentView(ViewGroup root) {
		// Without arguments, as when built without newInstance, the first tab's URL is used.
		messagePosition = getArguments() != null ? getArguments().getInt("key_4_message_position") : 0;
		return inflater.inflate(R.layout.message_list_fragment, null);
	}

	@Override
	public void initViews() {
		super.initViews();
		listView.setMode(Mode.BOTH);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new MessageRefreshListener(this));
	}

	@Override
	public void loadData() {
		super.loadData();

		getActivity().registerReceiver(receiver, new IntentFilter("UPDATE_REFRESH_MESSAGE_LIST_BROADCAST"));
		pageIndex = 1;

		roles = BaseApplication.instance.getMember().getRoles();
		// Example: selectedIndex 0 with tab 1 gives the sendMessager list without the type=0
		// filter that tab 0 adds.
		if ((HomeFragment.selectedIndex) == 0) {
			if (messagePosition == 0) {
				urlTemplate = "http://203.0.113.10:8080/sms/rest/sendMessager/list?type=0&pageIndex=%1$s&pageSize=10";
			} else if (messagePosition == 1) {
				urlTemplate = "http://203.0.113.10:8080/sms/rest/sendMessager/list?pageIndex=%1$s&pageSize=10";
			}
		} else if ((HomeFragment.selectedIndex) == 1) {
			if (messagePosition == 0) {
				urlTemplate = "http://203.0.113.10:8080/sms/rest/notice/sendMessager/list?type=0&pageIndex=%1$s&pageSize=10";
			} else if (messagePosition == 1) {
				urlTemplate = "http://203.0.113.10:8080/sms/rest/notice/sendMessager/list?pageIndex=%1$s&pageSize=10";
			}
		}

		adapter = new MessageListAdapter(getActivity(), messages, true);
		listView.setAdapter(adapter);
		// setRefreshing shows the pull-down state; the library's setRefreshing calls no listener, so
		// the pull-down listener is called to load page 1.
		listView.setRefreshing();
		new MessageRefreshListener(this).onPullDownToRefresh(listView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = new Intent();
		HomeFragment.pendingMessage = (Message) parent.getItemAtPosition(position);

		// First pass chooses by type; a type matching none of the three, null included, falls to
		// NoticeArgumentCreatActivity.
		if (SMSEnum_MessageType.图文.name().equals(HomeFragment.pendingMessage.getMsgType())) {
			mIntent.setClass(getActivity(), PriviewImgTextActivity.class);
		} else if (SMSEnum_MessageType.文字.name().equals(HomeFragment.pendingMessage.getMsgType())) {
			mIntent.setClass(getActivity(), CreatTextNewsActivity.class);
		} else if (SMSEnum_MessageType.调查问卷.name().equals(HomeFragment.pendingMessage.getMsgType())) {
			mIntent.setClass(getActivity(), QuestionDeatailView.class);
		} else {
			mIntent.setClass(getActivity(), NoticeArgumentCreatActivity.class);
		}

		// Second pass by status: 审核中 keeps the first choice, 通过 with a null type opens
		// PriviewNoticeActivity, and 未通过 sends position 1 and reopens 图文 in
		// CreatImgTextNewsActivity. Example: a 图文 message with 未通过 goes there instead of
		// PriviewImgTextActivity.
		if (SMSEnum_MessageStatus.审核中.name().equals(HomeFragment.pendingMessage.getStatus())) {
			messagePosition = 0;
		} else if (SMSEnum_MessageStatus.通过.name().equals(HomeFragment.pendingMessage.getStatus())) {
			if(HomeFragment.pendingMessage.getMsgType() == null){
				mIntent.setClass(getActivity(),PriviewNoticeActivity.class);
			}
			messagePosition = 0;
		} else if (SMSEnum_MessageStatus.未通过.name().equals(HomeFragment.pendingMessage.getStatus())) {
			messagePosition = 1;
			if (SMSEnum_MessageType.图文.name().equals(HomeFragment.pendingMessage.getMsgType())) {
				mIntent.setClass(getActivity(), CreatImgTextNewsActivity.class);
			} else if (SMSEnum_MessageType.文字.name().equals(HomeFragment.pendingMessage.getMsgType())) {
				mIntent.setClass(getActivity(), CreatTextNewsActivity.class);
			}
		} else {
			messagePosition = 0; // 默认设置为0
		}
		mIntent.putExtra("key_4_message_position", messagePosition);

		startActivity(mIntent);

	}

	final class MessageCallback extends MessageReceiver {
		@Override
		public void processError(Exception exception) {
			if (listView != null) {
				listView.onRefreshComplete();
			}
			// A failed pull-up gives its page back, so the same page is asked for next time.
			if(pageIndex > 1)
				pageIndex--;
		}
		@Override
		public void onSuccess(int actionId, boolean cache, Serializable serializable) throws NullPointerException {
			MessageResponse response = (MessageResponse) serializable;
			listView.onRefreshComplete();
			if (response == null) {
				pageIndex--;
				listView.setEmptyView(emptyView);
			} else if (response.getRespList() == null) {
				pageIndex--;
				listView.setEmptyView(emptyView);
			} else {
				// Pull-down results replace the shown data; pull-up results are appended, and an
				// empty list appends nothing while pageIndex stays raised.
				if (Mode.PULL_FROM_START.ordinal() == actionId) {

					adapter.updateData(response.getRespList());

				} else if (Mode.PULL_FROM_END.ordinal() == actionId) {
					messages = adapter.getData();
					messages.addAll(response.getRespList());
					adapter.updateData(messages);
				}
			}
		}
	}
}
