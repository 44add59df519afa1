package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.AddressListAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;
import com.melrolix.hndjpt.entity.DeptAndMemberResp;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专网通讯录：本专网的成员按姓名拼音排序，右侧字母索引可快速定位，点击成员拨打电话
 */
public class AddressBookActivity1 extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, View.OnLayoutChangeListener {

	TextView backBtn;
	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backBtnText;
	@ViewInject(id = R.id.titleTv)
	TextView titleView;
	@ViewInject(id = R.id.contactList, itemClick = "onItemClick")
	ListView listView;
	@ViewInject(id = R.id.indexBar)
	LinearLayout sideBarView;
	@ViewInject(id = R.id.letterHint)
	TextView letterHint;

	Context context;
	LoadingDialogView loadingDialog;
	Handler handler = new AddressBookHandler(this);

	List<DeptAndMemberEntity> contacts = new ArrayList<DeptAndMemberEntity>();
	/** 列表的行：字母标题行和联系人行 */
	List<DeptAndMemberEntity> items = new ArrayList<DeptAndMemberEntity>();
	/** 与 items 一一对应的联系人，字母标题行为 null */
	List<DeptAndMemberEntity> rowContacts = new ArrayList<DeptAndMemberEntity>();
	/** 字母 -> 该字母标题行在列表中的位置 */
	Map<String, Integer> letterPositions = new HashMap<String, Integer>();
	/**
	 * 27 index entries. The side bar height is split evenly among them in onLayoutChange.
	 */
	String[] sideBarLetters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/** 索引栏中每个字母的高度 */
	float sideBarItemHeight;

	AddressBookLoader loader = new AddressBookLoader();

	/**
	 * 取到通讯录后在后台线程里排序
	 */
	public class AddressBookLoader extends MessageReceiver<DeptAndMemberResp> {
		AddressBookActivity1 activity = AddressBookActivity1.this;

		@Override
		public void onSuccess(int clickType, boolean hasNext, DeptAndMemberResp resp) throws NullPointerException {
			// A null response counts as a failure. A null list becomes empty, so the sort task
			// always gets a list.
			if (resp == null) {
				loadingDialog.hidden();
				ToastUtils.showToast(context, "加载失败");
				return;
			}
			// contacts is replaced before the thread starts, so the task sorts the new list.
			contacts = resp.getRespList() != null ? resp.getRespList() : new ArrayList<DeptAndMemberEntity>();
			new Thread(new AddressBookLoadTask(this)).start();
		}

		@Override
		public void processError(Exception exception) {
			loadingDialog.hidden();
			ToastUtils.showToast(context, "加载失败");
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.contacts_list_view);
		context = this;
		loadingDialog = new LoadingDialogView(context, "正在加载...");
	}

	@Override
	public void initView() {
		super.initView();
		backBtn = (TextView) findViewById(R.id.backBtn);
		titleView.setText("通讯录");
		UserListActivity.addIndexLetters(this, sideBarView, sideBarLetters);
		sideBarView.setOnTouchListener(new AddressBookSideBarTouchListener(this));
		sideBarView.addOnLayoutChangeListener(this);
	}

	@Override
	public void initListener() {
		backBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		loadingDialog.show("正在加载...");
		// Needs a logged-in member: the member's deptId is appended to the path.
		new ServerBeansGetterTask<DeptAndMemberResp>(DeptAndMemberResp.class, loader).execute(HttpUtils
				.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/mobile/deptMember/"
						+ BaseApplication.instance.getMember().getDeptId()));
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn || v == backBtnText) {
			finish();
		}
	}

	/** 点击联系人拨打他的手机 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count list header views. Subtract them to index rowContacts, e.g. 1 header and
		// position 3 gives rowContacts[2]. Letter title rows map to null and are ignored.
		DeptAndMemberEntity contact = rowContacts.get(position - listView.getHeaderViewsCount());
		if (contact != null && StringUtils.isNotEmpty(contact.getMobile())) {
			// ACTION_CALL dials without a confirm step and needs the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.getMobile()));
			startActivity(intent);
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// E.g. a 540 px tall bar gives 540 / 27 = 20 px per letter.
		sideBarItemHeight = (float) (bottom - top) / sideBarLetters.length;
	}

	/** 显示排好序的电话列表 */
	void telphone() {
		// Shows items, whose indexes match rowContacts as read in onItemClick.
		listView.setAdapter(new AddressListAdapter(this, items, true));
	}

	static String[] extractNames(List<DeptAndMemberEntity> contacts) {
		return UserListActivity.extractNames(contacts);
	}

	/**
	 * Builds into new collections and assigns all three at the end, so items, rowContacts and
	 * letterPositions are replaced together.
	 */
	static void showNames(AddressBookActivity1 activity, String[] names) {
		List<DeptAndMemberEntity> items = new ArrayList<DeptAndMemberEntity>();
		List<DeptAndMemberEntity> rowContacts = new ArrayList<DeptAndMemberEntity>();
		Map<String, Integer> letterPositions = new HashMap<String, Integer>();
		UserListActivity.buildRows(activity.contacts, names, items, rowContacts, letterPositions);
		activity.items = items;
		activity.rowContacts = rowContacts;
		activity.letterPositions = letterPositions;
	}
}
