package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.AddressAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;
import com.melrolix.hndjpt.entity.DeptAndMemberResp;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.PinyinUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 部门成员列表：按姓名拼音排序，每个首字母前有一行字母标题，右侧字母索引可快速定位；点击成员查看详情
 */
public class UserListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, View.OnLayoutChangeListener {

	/**
	 * Not injected: initView looks it up with findViewById, and initListener then sets its click
	 * listener.
	 */
	TextView backBtn;
	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backBtnText;
	@ViewInject(id = R.id.titleTv)
	TextView titleView;
	@ViewInject(id = R.id.contactList, itemClick = "onItemClick")
	ListView listView;
	@ViewInject(id = R.id.indexBar)
	LinearLayout indexBar;
	@ViewInject(id = R.id.letterHint)
	TextView letterHint;

	Context context;
	LoadingDialogView loadingDialog;
	Handler handler = new UserListHandler(this);

	Dept dept;
	List<DeptAndMemberEntity> users = new ArrayList<DeptAndMemberEntity>();
	/** 列表的行：字母标题行和成员行 */
	List<DeptAndMemberEntity> items = new ArrayList<DeptAndMemberEntity>();
	/** 与 items 一一对应的成员，字母标题行为 null */
	List<DeptAndMemberEntity> rowUsers = new ArrayList<DeptAndMemberEntity>();
	/** 字母 -> 该字母标题行在列表中的位置 */
	Map<String, Integer> letterPositions = new HashMap<String, Integer>();
	/**
	 * The order and count must match the letter views added to indexBar, because onLayoutChange
	 * divides the bar's height by this length.
	 */
	String[] sideIndexLetters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/** 索引栏中每个字母的高度 */
	float indexHeight;

	UserListLoader loader = new UserListLoader();

	/**
	 * 取到部门成员后在后台线程里排序
	 */
	public class UserListLoader extends MessageReceiver<DeptAndMemberResp> {
		UserListActivity activity = UserListActivity.this;

		@Override
		public void onSuccess(int clickType, boolean hasNext, DeptAndMemberResp resp) throws NullPointerException {
			if (resp == null) {
				loadingDialog.hidden();
				ToastUtils.showToast(context, "加载失败");
				return;
			}
			// A null list becomes an empty one, so the sort produces no rows and no letters.
			users = resp.getRespList() != null ? resp.getRespList() : new ArrayList<DeptAndMemberEntity>();
			// The sort runs off the main thread. users is replaced first, so the task reads this
			// response.
			new Thread(new UserListLoadTask(this)).start();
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
		// dept must be present. initView and onResume read its name and id without a null check.
		dept = (Dept) getIntent().getSerializableExtra("key_message_entity");
		loadingDialog = new LoadingDialogView(context, "正在加载...");
	}

	@Override
	public void initView() {
		super.initView();
		backBtn = (TextView) findViewById(R.id.backBtn);
		titleView.setText(dept.getName());
		addIndexLetters(this, indexBar, sideIndexLetters);
		indexBar.setOnTouchListener(new UserListIndexTouchListener(this));
		indexBar.addOnLayoutChangeListener(this);
	}

	@Override
	public void initListener() {
		backBtn.setOnClickListener(this);
	}

	/** 每次回到前台都重新加载，成员修改或删除后列表随之更新 */
	@Override
	protected void onResume() {
		super.onResume();
		loadingDialog.show("正在加载...");
		// Runs on every resume, so each return to this screen requests the members again.
		new ServerBeansGetterTask<DeptAndMemberResp>(DeptAndMemberResp.class, loader).execute(
				HttpUtils.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/deptMember/" + dept.getId()));
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn || v == backBtnText) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// rowUsers has one entry per list row, headers excluded. Letter title rows map to null and
		// do nothing when clicked.
		DeptAndMemberEntity user = rowUsers.get(position - listView.getHeaderViewsCount());
		if (user != null) {
			Intent intent = new Intent();
			intent.setClass(context, UserInfoDetailActivity.class);
			intent.putExtra("DeptAndMemberEntity", user);
			startActivity(intent);
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// Example: a bar 540 px high with 27 letters gives 20 px per letter.
		indexHeight = (float) (bottom - top) / sideIndexLetters.length;
	}

	/** 在索引栏里为每个字母放一个等高的文字 */
	static void addIndexLetters(Context context, LinearLayout bar, String[] letters) {
		for (String letter : letters) {
			TextView letterView = new TextView(context);
			letterView.setText(letter);
			letterView.setGravity(Gravity.CENTER);
			letterView.setTextSize(11);
			letterView.setTextColor(context.getResources().getColor(R.color.addressbook_link_text));
			// Height 0 with weight 1 gives every letter an equal share of the bar.
			bar.addView(letterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	/** 成员显示的名字：有真实姓名用真实姓名，否则用 name */
	static String displayName(DeptAndMemberEntity user) {
		// A null name becomes "", so the pinyin step always gets a string.
		return StringUtils.isNotEmpty(user.getRealName()) ? user.getRealName() : StringUtils.nullToEmpty(user.getName());
	}

	/**
	 * 排好序的名字：出现过的首字母（一个字符，非字母为 #）和每个成员的排序键（首字母 + 姓名拼音 + 空格 + 成员在 users 中的位置）
	 */
	static String[] extractNames(List<DeptAndMemberEntity> users) {
		// The TreeSet keeps each letter once, however many members share it.
		TreeSet<String> letters = new TreeSet<String>();
		String[] keys = new String[users.size()];
		for (int i = 0; i < users.size(); i++) {
			String pinyin = PinyinUtils.toPinyin(displayName(users.get(i))).toUpperCase();
			// An empty pinyin files the member under "#".
			char first = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
			String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
			letters.add(letter);
			// Example: user 3 with pinyin "ZHANGSAN" gets the key "ZZHANGSAN 3". The index keeps
			// equal names distinct and lets buildRows find the user.
			keys[i] = letter + pinyin + " " + i;
		}
		String[] names = new String[letters.size() + keys.length];
		int k = 0;
		for (String letter : letters) {
			names[k++] = letter;
		}
		System.arraycopy(keys, 0, names, k, keys.length);
		// Each key starts with its letter and is longer than one character, so after sorting a
		// letter comes directly before its members. '#' sorts before 'A', so the "#" group comes
		// first.
		Arrays.sort(names);
		return names;
	}

	/**
	 * 按排好序的名字排出列表的行：字母是标题行并记下它的位置，其余是成员行
	 */
	static void buildRows(List<DeptAndMemberEntity> users, String[] names, List<DeptAndMemberEntity> items,
			List<DeptAndMemberEntity> rowUsers, Map<String, Integer> letterPositions) {
		for (String name : names) {
			// One-character entries are letters. Keys always have a letter, a space and an index,
			// so they are at least three characters long.
			if (name.length() == 1) {
				letterPositions.put(name, items.size());
				DeptAndMemberEntity header = new DeptAndMemberEntity();
				header.setName(name);
				items.add(header);
				rowUsers.add(null);
			} else {
				// The index is read after the last space because the pinyin itself may contain
				// spaces.
				DeptAndMemberEntity user = users.get(Integer.parseInt(name.substring(name.lastIndexOf(' ') + 1)));
				// The row is a copy showing the display name. rowUsers keeps the original for the
				// detail screen.
				DeptAndMemberEntity row = new DeptAndMemberEntity();
				row.setId(user.getId());
				row.setName(displayName(user));
				row.setNickName(user.getNickName());
				row.setMobile(user.getMobile());
				row.setType(user.getType());
				row.setIsVpn(user.getIsVpn());
				items.add(row);
				rowUsers.add(user);
			}
		}
	}

	/**
	 * Rows are built into new collections and then assigned, so the fields never hold a half-built
	 * list.
	 */
	static void applyNames(UserListActivity activity, String[] names) {
		List<DeptAndMemberEntity> items = new ArrayList<DeptAndMemberEntity>();
		List<DeptAndMemberEntity> rowUsers = new ArrayList<DeptAndMemberEntity>();
		Map<String, Integer> letterPositions = new HashMap<String, Integer>();
		buildRows(activity.users, names, items, rowUsers, letterPositions);
		activity.items = items;
		activity.rowUsers = rowUsers;
		activity.letterPositions = letterPositions;
	}

	static void refreshList(UserListActivity activity) {
		// A new adapter is set on every refresh, wrapping the current items.
		activity.listView.setAdapter(new AddressAdapter(activity, activity.items));
	}
}
