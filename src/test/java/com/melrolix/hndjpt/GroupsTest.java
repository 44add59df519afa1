package com.melrolix.hndjpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.melrolix.hndjpt.activity.CreatImgTextNewsActivity;
import com.melrolix.hndjpt.activity.CreatMessageMainActivity;
import com.melrolix.hndjpt.activity.CreatTextNewsActivity;
import com.melrolix.hndjpt.activity.ExamineMessageActivity;
import com.melrolix.hndjpt.activity.GroupAddMemberActivity;
import com.melrolix.hndjpt.activity.GroupMainActivity;
import com.melrolix.hndjpt.activity.MessageAllListActivity;
import com.melrolix.hndjpt.activity.MessageListActivity1;
import com.melrolix.hndjpt.activity.SelectBoardActivity;
import com.melrolix.hndjpt.activity.SelectSendObjectActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The sender's recipient groups (群组维护 of the work-message menu): create, fill, empty and delete. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

	@Test
	public void createdGroupIsListedAndKeepsTheTickedMember() {
		try (AppRun app = new AppRun()) {
			GroupMainActivity groups = groups(app, AddressBookTest.messageMenu(app));
			assertEquals(Arrays.asList("新建群组", "社区党员", "删除", "街道干部", "删除"), texts(groups));
			app.click(groups.findViewById(R.id.addBtn));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.etname)).setText("志愿服务队");
			app.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
			assertEquals(Arrays.asList("新建群组", "社区党员", "删除", "街道干部", "删除", "志愿服务队", "删除"), texts(groups));

			GroupAddMemberActivity members = open(app, groups, 2);
			assertEquals(Arrays.asList("志愿服务队", "保存", "张建国", "刘德明", "孙浩然"), texts(members));
			assertEquals(Arrays.asList(false, false, false), ticks(members));
			app.click(tick(members, 1));
			save(app, members);
			assertEquals("成员添加成功", ShadowToast.getTextOfLatestToast());
			assertEquals(Arrays.asList(false, true, false), ticks(open(app, groups, 2)));
		}
	}

	@Test
	public void untickedMemberLeavesTheGroup() {
		try (AppRun app = new AppRun()) {
			GroupMainActivity groups = groups(app, AddressBookTest.messageMenu(app));
			GroupAddMemberActivity members = open(app, groups, 0);
			assertEquals(Arrays.asList(false, true, true), ticks(members));
			app.click(tick(members, 2));
			save(app, members);
			assertEquals("成员更改成功", ShadowToast.getTextOfLatestToast());
			assertEquals(Arrays.asList(false, true, false), ticks(open(app, groups, 0)));
		}
	}

	@Test
	public void deletedGroupIsGone() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = AddressBookTest.messageMenu(app);
			GroupMainActivity groups = groups(app, menu);
			ListView list = (ListView) groups.findViewById(R.id.news_listview);
			app.click(list.getChildAt(0).findViewById(R.id.del));
			assertEquals(Arrays.asList("新建群组", "街道干部", "删除"), texts(groups));
			groups.finish();
			assertEquals(Arrays.asList("新建群组", "街道干部", "删除"), texts(groups(app, menu)));
		}
	}

	@Test
	public void aGroupMadeAfterAComposeWasOpenedReachesExactlyItsMembers() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = MessagesTest.home(app, MessagesTest.SENDER, MessagesTest.SENDER_AUTH, R.id.item2,
					CreatMessageMainActivity.class);
			app.click(menu.findViewById(R.id.text_creat));
			CreatTextNewsActivity text = app.next(CreatTextNewsActivity.class);
			app.click(text.findViewById(R.id.backBtnText));
			app.back(menu, text);

			GroupMainActivity groups = groups(app, menu);
			app.click(groups.findViewById(R.id.addBtn));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.etname)).setText("志愿服务队");
			app.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
			GroupAddMemberActivity members = open(app, groups, 2);
			app.click(tick(members, 0)); // 张建国
			app.click(tick(members, 1)); // 刘德明
			save(app, members);
			groups.finish();
			app.back(menu, groups);

			app.click(menu.findViewById(R.id.text_creat));
			text = app.next(CreatTextNewsActivity.class);
			app.click(text.findViewById(R.id.send_object_tv));
			SelectSendObjectActivity pick = app.next(SelectSendObjectActivity.class);
			ListView depts = (ListView) pick.findViewById(R.id.depart_list);
			app.click(depts.getChildAt(0).findViewById(R.id.check_box)); // not the whole street
			ExpandableListView picked = (ExpandableListView) pick.findViewById(R.id.group_listview);
			picked.setSelection(picked.getCount() - 1);
			app.settle();
			List<String> shown = MessagesTest.rows(picked);
			assertEquals(Arrays.asList("志愿服务队", "张建国", "刘德明"), shown.subList(shown.size() - 3, shown.size()));
			app.click(AppRun.row(picked, "志愿服务队").findViewById(R.id.check_box));
			app.click(pick.findViewById(R.id.backBtnText));
			app.current = text;
			((EditText) text.findViewById(R.id.edit_text)).setText("志愿服务队周六上午集合。");
			app.click(text.findViewById(R.id.submit_btn));
			assertEquals("信息已发布审核员待审核", ShadowToast.getTextOfLatestToast());

			app.click(MessagesTest.relogin(app, MessagesTest.LEADER).findViewById(R.id.item2));
			app.click(app.next(CreatMessageMainActivity.class).findViewById(R.id.examine_message));
			app.clickRow(MessagesTest.tab(app.next(MessageListActivity1.class), 0), "志愿服务队周六上午集合。");
			app.click(app.next(ExamineMessageActivity.class).findViewById(R.id.pass));
			assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

			app.click(MessagesTest.relogin(app, "13800000007").findViewById(R.id.item2));
			assertFalse(AppRun.texts(app.next(MessageAllListActivity.class)).contains("志愿服务队周六上午集合。"));
			app.click(MessagesTest.relogin(app, "13800000005").findViewById(R.id.item2));
			assertTrue(AppRun.texts(app.next(MessageAllListActivity.class)).contains("志愿服务队周六上午集合。"));
		}
	}

	@Test
	public void theImageTextPickerListsAGroupMadeAfterAnEarlierImageTextCompose() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = MessagesTest.home(app, MessagesTest.SENDER, MessagesTest.SENDER_AUTH, R.id.item2,
					CreatMessageMainActivity.class);
			CreatImgTextNewsActivity compose = imageText(app, menu);
			app.click(compose.findViewById(R.id.backBtnText));
			app.back(menu, compose);

			GroupMainActivity groups = groups(app, menu);
			app.click(groups.findViewById(R.id.addBtn));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.etname)).setText("志愿服务队");
			app.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
			groups.finish();
			app.back(menu, groups);

			compose = imageText(app, menu);
			app.click(compose.findViewById(R.id.update_object_layout));
			SelectSendObjectActivity pick = app.next(SelectSendObjectActivity.class);
			ExpandableListView picked = (ExpandableListView) pick.findViewById(R.id.group_listview);
			List<String> shown = new ArrayList<String>();
			for (int i = 0; i < picked.getCount(); i++) {
				shown.add(String.join("|", AppRun.texts(picked.getAdapter().getView(i, null, picked))));
			}
			assertEquals(Arrays.asList("社区党员", "刘德明", "孙浩然", "街道干部", "李秀英", "志愿服务队"), shown);
		}
	}

	@Test
	public void groupsWhoseMembersCouldNotBeFetchedStillOpenInThePicker() throws IOException {
		for (int compose : new int[] { R.id.img_text_creat, R.id.text_creat }) {
			try (AppRun app = new AppRun()) {
				CreatMessageMainActivity menu = MessagesTest.home(app, MessagesTest.SENDER, MessagesTest.SENDER_AUTH, R.id.item2,
						CreatMessageMainActivity.class);
				unreachableAfter(app, "/addressBook/list");
				Activity screen = compose == R.id.text_creat ? text(app, menu) : imageText(app, menu);
				app.click(screen.findViewById(compose == R.id.text_creat ? R.id.send_object_tv : R.id.update_object_layout));
				SelectSendObjectActivity pick = app.next(SelectSendObjectActivity.class);
				List<String> shown = MessagesTest.rows((ExpandableListView) pick.findViewById(R.id.group_listview));
				assertEquals(Arrays.asList("社区党员", "街道干部"), shown);
			}
		}
	}

	/** Once the server has had a request for the path, it can't be reached any more (until the run closes). */
	private static void unreachableAfter(final AppRun app, final String path) throws IOException {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		final Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed.getLocalPort()));
		final ProxySelector server = ProxySelector.getDefault();
		final int before = app.server.requests().size();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return String.join(" ", app.requestsSince(before)).contains(path) ? Collections.singletonList(nowhere) : server.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}

	private static CreatTextNewsActivity text(AppRun app, CreatMessageMainActivity menu) {
		app.click(menu.findViewById(R.id.text_creat));
		return app.next(CreatTextNewsActivity.class);
	}

	private static CreatImgTextNewsActivity imageText(AppRun app, CreatMessageMainActivity menu) {
		app.click(menu.findViewById(R.id.img_text_creat));
		SelectBoardActivity boards = app.next(SelectBoardActivity.class);
		GridView grid = (GridView) boards.findViewById(R.id.gridView);
		grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
		app.click(boards.findViewById(R.id.sureTv));
		return app.next(CreatImgTextNewsActivity.class);
	}

	private static GroupMainActivity groups(AppRun app, CreatMessageMainActivity menu) {
		app.click(menu.findViewById(R.id.group_update));
		return app.next(GroupMainActivity.class);
	}

	private static GroupAddMemberActivity open(AppRun app, GroupMainActivity groups, int row) {
		ListView list = (ListView) groups.findViewById(R.id.news_listview);
		list.performItemClick(list.getChildAt(row), row, row);
		return app.next(GroupAddMemberActivity.class);
	}

	/** Saves the ticks; the screen closes, and the platform destroys it. */
	private static void save(AppRun app, GroupAddMemberActivity members) {
		app.click(members.findViewById(R.id.addBtn));
		assertTrue(members.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(members);
	}

	private static CheckBox tick(GroupAddMemberActivity members, int row) {
		ListView list = (ListView) members.findViewById(R.id.news_listview);
		return (CheckBox) list.getChildAt(row).findViewById(R.id.check_box);
	}

	private static List<Boolean> ticks(GroupAddMemberActivity members) {
		List<Boolean> out = new ArrayList<Boolean>();
		ListView list = (ListView) members.findViewById(R.id.news_listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(tick(members, i).isChecked());
		}
		return out;
	}

	/** The texts of a screen after its back controls. */
	private static List<String> texts(Activity a) {
		List<String> t = AppRun.texts(a);
		return t.subList(t.indexOf("返回") + 1, t.size());
	}
}
