/*
 * Shows a paged, pull-to-refresh list of messages awaiting or past review, fetching pages of ten
 * from an endpoint chosen by the review channel flag and the tab number given to newInstance.
 * loadData picks the URL and starts a refresh. The refresh listener from initViews and a broadcast
 * receiver both start background fetch tasks, whose results reach MessageReceiver1, which replaces
 * or extends the adapter's data. currentIndex is the page shared by all these paths: it is reset
 * to 1 to reload, raised to load more and lowered when a page fails. Tapping a row opens an
 * editing, preview or questionnaire screen chosen by the message's type and status.
 */
package com.melrolix.hndjpt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.ExamineMessageActivity;
import com.melrolix.hndjpt.activity.NoticeArgumentCreatActivity;
import com.melrolix.hndjpt.activity.PriviewImgTextActivity;
import com.melrolix.hndjpt.activity.PriviewNoticeActivity;
import com.melrolix.hndjpt.activity.QuestionDeatailView;
import com.melrolix.hndjpt.adapter.MessageListAdapter;
import com.melrolix.hndjpt.common.BasicOnReceiveMessageListener;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.Role;
import com.melrolix.hndjpt.entity.SMSCommonEnum;
import com.melrolix.hndjpt.entity.resp.MessageResponse;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment1 extends BaseFragment implements AdapterView.OnItemClickListener{

	@ViewInject(id = R.id.listView)
	PullToRefreshListView listView;
	@ViewInject(id = R.id.emptyText)
	TextView emptyText;
	/**
	 * Page number put into url; 1 means the first page.
	 */
	public int currentIndex;//页数
	MessageListAdapter adapter;
	/**
	 * Read from the arguments in createContentView; onItemClick later overwrites it with the mode
	 * value it passes to the opened screen.
	 */
	int mNum;//当前的标签页，在绑定的activity中会用到。

	List<Message> list = new ArrayList<Message>();
	List<Role> roleList = new ArrayList<Role>();
	
	/**
	 * Format template whose %1$s placeholder takes currentIndex, so page 3 gives pageIndex=3. It
	 * stays empty unless the channel flag is 0 or 1 and mNum is 0 or 1.
	 */
	String url = "";

	/**创建fragment*/
	public static MessageListFragment1 newInstance(int num) {
		MessageListFragment1 f = new MessageListFragment1();

		Bundle args = new Bundle();
		// createContentView reads this key back, and onItemClick reuses it for the extra sent to
		// the opened screen.
		args.putInt("key_4_message_position", num);
		f.setArguments(args);

		return f;
	}

	@Override
	protected View createContentView(ViewGroup container) {
		// Falls back to tab 0 when the fragment was created without arguments.
		mNum = getArguments() != null ? getArguments().getInt("key_4_message_position") : 0;
		return inflater.inflate(R.layout.message_list_fragment,null);
	}
	
	MessageReceiver1 messageReceiver1 = new MessageReceiver1();
	@Override
	public void loadData(){
		super.loadData();
		// The receiver registered here is unregistered in onDestroy.
		initReceiver();
		currentIndex = 1;
		roleList = BaseApplication.instance.getMember().getRoles();
		// For each channel, the pending-list URL adds type=0 and the reviewed-list URL leaves it
		// out.
		if(HomepageFragment.isZhuanWangOrNotice==0){//转网渠道
			if(mNum==0){//待审核列表
				url = "http://203.0.113.10:8081/sms/rest/aprovedMessager/page/list?type=0&pageIndex=%1$s&pageSize=10";
			}else if(mNum==1){//已审核列表项
				url = "http://203.0.113.10:8081/sms/rest/aprovedMessager/page/list?pageIndex=%1$s&pageSize=10";
			}
		}else if(HomepageFragment.isZhuanWangOrNotice==1){//告知函渠道
			if(mNum==0){//待审核列表
				url = "http://203.0.113.10:8081/sms/rest/notice/aprovedMessager/page/list?type=0&pageIndex=%1$s&pageSize=10";
			}else if(mNum==1){//已审核列表项
				url = "http://203.0.113.10:8081/sms/rest/notice/aprovedMessager/page/list?pageIndex=%1$s&pageSize=10";
			}
		}
		
		// The adapter wraps list. setRefreshing shows the refresh header, which fetches the first
		// page through the pull-down handler.
		listView.setAdapter(adapter = new MessageListAdapter(getActivity(), list, false));
		listView.setRefreshing();
	}
	
	@Override
	public void initViews(){
		super.initViews();
		// BOTH lets pull-down reload page 1 and pull-up load the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(this);
		
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				currentIndex = 1;
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The Mode ordinal is passed as the click type, so onSuccess can tell a reload,
				// which replaces rows, from a load-more, which appends them.
				new ServerBeansGetterTask<MessageResponse>(MessageResponse.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), messageReceiver1)
						.execute(AndroidClient.getHttpGet(String.format(url, currentIndex)));
					
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Pre-increment: if page 2 is loaded, this requests page 3, and a failed result
				// rolls it back to 2.
				new ServerBeansGetterTask<MessageResponse>(MessageResponse.class, PullToRefreshBase.Mode.PULL_FROM_END.ordinal(), messageReceiver1)
					.execute(AndroidClient.getHttpGet(String.format(url, ++currentIndex)));
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		
		Message message = (Message) parent.getItemAtPosition(position);
		
		// The target screen is chosen first by message type. Any type other than the three named
		// ones opens NoticeArgumentCreatActivity.
		if (SMSCommonEnum.SMSEnum_MessageType.图文.name().equals(message.getMsgType())) {
			intent.setClass(getActivity(), ExamineMessageActivity.class);
		} else if (SMSCommonEnum.SMSEnum_MessageType.文字.name().equals(message.getMsgType())) {
			intent.setClass(getActivity(), ExamineMessageActivity.class);
		}else if (SMSCommonEnum.SMSEnum_MessageType.调查问卷.name().equals(message.getMsgType())) {
			intent.setClass(getActivity(), QuestionDeatailView.class);
		}else{
			intent.setClass(getActivity(), NoticeArgumentCreatActivity.class);
		}
		
		//审核和编辑共用一个activity，在此进行区分。
		if(SMSCommonEnum.SMSEnum_MessageStatus.审核中.name().equals(message.getStatus())){//待审核列表，调用编辑界面
			// Status then sets the mode extra. 审核中 sends 0, 通过 switches to the preview screens and
			// sends 0, 未通过 sends 1, and any other status sends 0.
			mNum=0;
		}else if(SMSCommonEnum.SMSEnum_MessageStatus.通过.name().equals(message.getStatus())){//已审核列表，调用预览界面
			if(SMSCommonEnum.SMSEnum_MessageType.图文.name().equals(message.getMsgType())){//图文
				intent.setClass(getActivity(), PriviewImgTextActivity.class);
			}else if(SMSCommonEnum.SMSEnum_MessageType.文字.name().equals(message.getMsgType())){//文字
				intent.setClass(getActivity(), PriviewImgTextActivity.class);
			}else if(SMSCommonEnum.SMSEnum_MessageType.调查问卷.name().equals(message.getMsgType())){//问卷调查
				intent.setClass(getActivity(), QuestionDeatailView.class);
			}else{
				intent.setClass(getActivity(), PriviewNoticeActivity.class);
			}
			mNum = 0;
		}else if(SMSCommonEnum.SMSEnum_MessageStatus.未通过.name().equals(message.getStatus())){//审核列表，调用原始界面
			mNum=1;
		}else{
			mNum=0;
		}
		
		intent.putExtra("key_message_entity", message);
		intent.putExtra("key_4_message_position", mNum);
		startActivity(intent);
	}
	
	/**
	 * Handles the results of every fetch task this fragment starts. The click type tells it
	 * whether to replace or append rows.
	 */
	class MessageReceiver1 extends BasicOnReceiveMessageListener<MessageResponse> {

		@Override
		public void onSuccess(int click_type, boolean hasNext, MessageResponse beans)
				throws NullPointerException {
			// The refresh spinner is stopped before the result is checked, so it also stops on
			// empty results.
			listView.onRefreshComplete();
			if(beans==null){
				// A missing page undoes the page step. For example, a pull-up that moved to page 3
				// returns to 2, so the next pull-up asks for page 3 again.
				currentIndex--;
				listView.setEmptyView(emptyText);
				return ;
			}else if(beans.getRespList()==null){
				currentIndex--;
				listView.setEmptyView(emptyText);
				return ;
			}else if(PullToRefreshBase.Mode.PULL_FROM_START.ordinal()==click_type){//下拉刷新处理
				// A reload replaces all rows with page 1.
				adapter.updateData(beans.getRespList());
			}else if(PullToRefreshBase.Mode.PULL_FROM_END.ordinal() == click_type){//上拉加载
				// Takes the adapter's current rows, appends the new page and hands the combined
				// list back to the adapter.
				list = adapter.getData();
				list.addAll(beans.getRespList());
				adapter.updateData(list);
			}
		}

		@Override
		public void processError(Exception e) {
			// Checked because listView may be null.
			if(listView!=null)
				listView.onRefreshComplete();
			// The page never drops below 1. A failed pull-up from 2 to 3 returns to 2, while a
			// failed reload stays at 1.
			if(currentIndex > 1)
				currentIndex--;
		}
		
	}

	private void initReceiver() {//建立广播自动刷新
		getActivity().registerReceiver(deptReceiver, new IntentFilter(
				"UPDATE_REFRESH_MESSAGE_LIST_BROADCAST"));
	}

	/**
	 * On the refresh broadcast, reloads page 1 the same way as a pull-down, but without updating
	 * the refresh header's label.
	 */
	BroadcastReceiver deptReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			currentIndex = 1;
			new ServerBeansGetterTask<MessageResponse>(MessageResponse.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), messageReceiver1)
				.execute(AndroidClient.getHttpGet(String.format(url, currentIndex)));
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration made in initReceiver.
		getActivity().unregisterReceiver(deptReceiver);
	}
}
