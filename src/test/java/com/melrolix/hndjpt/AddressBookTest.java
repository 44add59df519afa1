package com.melrolix.hndjpt;

import static com.melrolix.hndjpt.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.melrolix.hndjpt.activity.AddressBookActivity;
import com.melrolix.hndjpt.activity.AddressBookActivity1;
import com.melrolix.hndjpt.activity.CreatMessageMainActivity;
import com.melrolix.hndjpt.activity.CreatNewUserActivity;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.SelectDeptActivity;
import com.melrolix.hndjpt.activity.UserInfoDetailActivity;
import com.melrolix.hndjpt.activity.UserListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The address book: the phone book of the home tile, and the department book of the work-message menu. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

	/**
	 * 张建国 is not in this phone book (the number that starts it differs), so the rows begin with C.
	 * The expected rows show that entries sort by the first letter of their name under a letter
	 * header.
	 */
	@Test
	public void phoneBookSortsUnderLettersJumpsByTheSideBarAndDials() {
		try (AppRun app = new AppRun()) {
			DangjianMainActivity main = app.startAs("13900000003", "5bad4fc7e724c966");
			app.click(main.findViewById(R.id.item1));
			AddressBookActivity1 book = app.next(AddressBookActivity1.class);
			ListView list = (ListView) book.findViewById(R.id.contactList);
			assertEquals(Arrays.asList("C", "陈桂兰 13900000006 拨打", "L", "老刘 13800000005 拨打",
					"李秀英 认证 免费 13800000002 拨打", "S"), rows(app, list).subList(0, 6));

			LinearLayout bar = (LinearLayout) book.findViewById(R.id.indexBar);
			// The bar is split into 27 equal slots. 19.5 slot heights down is the middle of slot
			// 19 (counted from 0), which the hint must show as S. Touching a slot's middle keeps
			// rounding from landing on a neighbour.
			float letterS = bar.getHeight() / 27f * 19.5f;
			touch(bar, MotionEvent.ACTION_DOWN, letterS);
			assertEquals("S", text(book, R.id.letterHint));
			touch(bar, MotionEvent.ACTION_UP, letterS);
			// Rows 0 to 4 are C, 陈桂兰, L, 老刘 and 李秀英, so the S header is position 5. Letting go of
			// the bar must scroll it to the top.
			app.waitFor(() -> list.getFirstVisiblePosition() == 5, 2000);
			assertEquals(Arrays.asList("S", "孙浩然 13800000007 拨打", "W"), rows(app, list).subList(0, 3));

			// After the scroll, child 1 is position 6, 孙浩然. Tapping a member dials at once
			// (ACTION_CALL, not a dialler), which needs the CALL_PHONE grant from AppRun.
			list.performItemClick(list.getChildAt(1), 6, 6);
			Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:13800000007", call.getDataString());
		}
	}

	@Test
	public void deptBookShowsTheRangeAMembersDetailsAndSavesAnEditThatTheListShows() {
		try (AppRun app = new AppRun()) {
			AddressBookActivity book = deptBook(app);
			assertTrue(AppRun.texts(book).containsAll(Arrays.asList("中原区", "林山寨街道(2)")));
			UserListActivity users = deptMembers(app, book, 0);
			assertEquals("林山寨街道", text(users, R.id.titleTv));
			ListView list = (ListView) users.findViewById(R.id.contactList);
			assertEquals(Arrays.asList("L", "刘德明 13800000005", "S", "孙浩然 13800000007", "Z", "张建国 13800000001"),
					rows(app, list));
			LinearLayout bar = (LinearLayout) users.findViewById(R.id.indexBar);
			// 26.5 is the middle of the last of the 27 slots, Z.
			touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() / 27f * 26.5f);
			assertEquals("Z", text(users, R.id.letterHint));
			touch(bar, MotionEvent.ACTION_UP, bar.getHeight() / 27f * 26.5f);

			UserInfoDetailActivity detail = member(app, users, 1);
			assertEquals(Arrays.asList("刘德明", "建设路社区", "13800000005", "建设路社区12号院"), details(detail));
			app.click(detail.findViewById(R.id.editBtn));
			CreatNewUserActivity edit = app.next(CreatNewUserActivity.class);
			// The edit form opens filled with the member's saved values, sort number and nickname
			// included.
			assertTrue(AppRun.texts(edit).containsAll(Arrays.asList("修改用户", "刘德明", "13800000005", "5", "老刘", "建设路社区")));
			((EditText) edit.findViewById(R.id.name_et)).setText("刘德民");
			((EditText) edit.findViewById(R.id.email_et)).setText("liudm@dj.example");
			((EditText) edit.findViewById(R.id.address_et)).setText("建设路社区8号院");
			app.click(edit.findViewById(R.id.addBtn));
			assertEquals("修改用户成功", ShadowToast.getTextOfLatestToast());
			assertTrue(edit.isFinishing());
			List<String> edited = Arrays.asList("刘德民", "建设路社区", "13800000005", "liudm@dj.example", "建设路社区8号院");
			// The open detail screen already shows the edit before it is resumed, so the save
			// updates it directly.
			assertEquals(edited, details(detail));

			// back on the member list, the member shows as edited
			app.back(detail, edit);
			// The detail screen finishes from its back control. back() then refuses it unless it
			// is finishing.
			app.click(detail.findViewById(R.id.backBtnText));
			app.back(users, detail);
			// The list is reloaded on resume; row 1 is the member under L.
			assertEquals("刘德民 13800000005", rows(app, list).get(1));
			assertEquals(edited, details(member(app, users, 1)));
		}
	}

	@Test
	public void deletingAMemberRemovesItFromTheListButOneselfIsRefused() {
		try (AppRun app = new AppRun()) {
			AddressBookActivity book = deptBook(app);
			UserListActivity users = deptMembers(app, book, 0);
			// Row 5 is 张建国, the user signed in by messageMenu, so deleting is refused locally and
			// the screen stays.
			UserInfoDetailActivity self = member(app, users, 5);
			app.click(self.findViewById(R.id.deleteBtn));
			assertEquals("不能删除自己", ShadowToast.getTextOfLatestToast());
			assertFalse(self.isFinishing());

			UserInfoDetailActivity detail = member(app, users, 1);
			app.click(detail.findViewById(R.id.deleteBtn));
			assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
			assertTrue(detail.isFinishing());
			app.back(users, detail);
			ListView list = (ListView) users.findViewById(R.id.contactList);
			// 刘德明 was the only member under L, so the L header goes with him.
			assertEquals(Arrays.asList("S", "孙浩然 13800000007", "Z", "张建国 13800000001"), rows(app, list));
		}
	}

	@Test
	public void addingAMemberWithDeptRoleAndApprovalRange() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = messageMenu(app);
			AddressBookActivity book = deptBook(app, menu);
			app.click(book.findViewById(R.id.addBtn));
			CreatNewUserActivity add = app.next(CreatNewUserActivity.class);
			assertTrue(AppRun.texts(add).containsAll(Arrays.asList("新建用户", "林山寨街道")));
			((EditText) add.findViewById(R.id.name_et)).setText("周晓梅");
			((EditText) add.findViewById(R.id.mobile_et)).setText("13800000008");
			((EditText) add.findViewById(R.id.sort_et)).setText("8");
			app.click(add.findViewById(R.id.female));

			app.click(add.findViewById(R.id.depart_tv));
			SelectDeptActivity pick = app.next(SelectDeptActivity.class);
			// The dept picker opens at the sender's range: 中原区 and its street with its member
			// count.
			assertTrue(AppRun.texts(pick).containsAll(Arrays.asList("选择部门", "中原区", "林山寨街道(2)", "下级 ›")));
			ListView depts = (ListView) pick.findViewById(R.id.deptList);
			// The control on row 0 opens the level below. Both communities show (0) members.
			app.click(depts.getChildAt(0).findViewById(R.id.operation));
			assertTrue(AppRun.texts(pick).containsAll(Arrays.asList("建设路社区(0)", "百花路社区(0)")));
			// Row 1 of that level, 百花路社区, becomes the department.
			depts.performItemClick(depts.getChildAt(1), 1, 1);
			app.click(pick.findViewById(R.id.addBtn));
			assertTrue(pick.isFinishing());
			assertEquals("百花路社区", text(add, R.id.depart_tv));

			app.click(add.findViewById(R.id.role_tv));
			// Item 5 is 专网主任审核员. The field lists chosen roles, each followed by a comma.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
			assertEquals("专网主任审核员,", text(add, R.id.role_tv));
			app.click(add.findViewById(R.id.range_tv));
			pick = app.next(SelectDeptActivity.class);
			assertTrue(AppRun.texts(pick).contains("选择审批范围"));
			depts = (ListView) pick.findViewById(R.id.deptList);
			// The range picker has its own title but the same list. Row 0 is the street.
			depts.performItemClick(depts.getChildAt(0), 0, 0);
			app.click(pick.findViewById(R.id.addBtn));
			assertEquals("林山寨街道", text(add, R.id.range_tv));

			app.click(add.findViewById(R.id.addBtn));
			assertEquals("创建用户成功", ShadowToast.getTextOfLatestToast());
			assertTrue(add.isFinishing());

			// The book is finished and opened anew so that it reloads the members, now seven.
			book.finish();
			UserListActivity users = deptMembers(app, deptBook(app, menu), 0);
			// The new member sorts after 张建国 under Z, so it is row 6. The detail shows the role
			// without its comma.
			UserInfoDetailActivity detail = member(app, users, 6);
			assertEquals(Arrays.asList("周晓梅", "百花路社区", "13800000008", "专网主任审核员"), details(detail));
			app.click(detail.findViewById(R.id.editBtn));
			CreatNewUserActivity edit = app.next(CreatNewUserActivity.class);
			assertEquals("林山寨街道", text(edit, R.id.range_tv));
			assertTrue(((RadioButton) edit.findViewById(R.id.female)).isChecked());
		}
	}

	@Test
	public void newMemberFormRefusesIncompleteInputAndATakenMobile() {
		try (AppRun app = new AppRun()) {
			app.click(deptBook(app).findViewById(R.id.addBtn));
			CreatNewUserActivity add = app.next(CreatNewUserActivity.class);
			View save = add.findViewById(R.id.addBtn);
			// The checks run in this order, one toast at a time: name, mobile, sort number, then
			// its length.
			save.performClick();
			assertEquals("请填写名字", ShadowToast.getTextOfLatestToast());
			((EditText) add.findViewById(R.id.name_et)).setText("周晓梅");
			save.performClick();
			assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
			((EditText) add.findViewById(R.id.mobile_et)).setText("13800000002");
			save.performClick();
			assertEquals("请填写顺序号", ShadowToast.getTextOfLatestToast());
			((EditText) add.findViewById(R.id.sort_et)).setText("1234567890");
			save.performClick();
			assertEquals("排序号码最多九位数字", ShadowToast.getTextOfLatestToast());
			((EditText) add.findViewById(R.id.sort_et)).setText("9");
			// The range can't be picked before a role that needs one.
			add.findViewById(R.id.range_tv).performClick();
			assertEquals("请选择合适的角色", ShadowToast.getTextOfLatestToast());
			add.findViewById(R.id.role_tv).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
			// 专网主任审核员 makes the approval range compulsory.
			save.performClick();
			assertEquals("审批范围必须选择", ShadowToast.getTextOfLatestToast());
			// None of the refusals above reached the server.
			assertTrue(app.server.requests().stream().noneMatch(r -> r.contains("saveMember")));

			// Clearing the roles lifts the range rule. Only the server's check remains:
			// 13800000002 is 李秀英's.
			add.findViewById(R.id.delete_tv).performClick();
			assertEquals("", text(add, R.id.role_tv));
			app.click(save);
			assertEquals("该手机号已存在", ShadowToast.getTextOfLatestToast());
			assertFalse(add.isFinishing());
		}
	}

	@Test
	public void aVideoManagerPicksAnApprovalRange() {
		try (AppRun app = new AppRun()) {
			app.click(deptBook(app).findViewById(R.id.addBtn));
			CreatNewUserActivity add = app.next(CreatNewUserActivity.class);
			app.click(add.findViewById(R.id.role_tv));
			// Item 3, 视频管理员, also opens the range picker.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
			assertEquals("视频管理员,", text(add, R.id.role_tv));
			app.click(add.findViewById(R.id.range_tv));
			assertTrue(AppRun.texts(app.next(SelectDeptActivity.class)).contains("选择审批范围"));
		}
	}

	/** The work-message menu, as the message sender 张建国 opens it from the home tile. */
	static CreatMessageMainActivity messageMenu(AppRun app) {
		// 13800000001 is 张建国, the sender, whose work-message menu has the address book and groups.
		DangjianMainActivity main = app.startAs("13800000001", "c196c597a278c329");
		app.click(main.findViewById(R.id.item2));
		return app.next(CreatMessageMainActivity.class);
	}

	private static AddressBookActivity deptBook(AppRun app) {
		return deptBook(app, messageMenu(app));
	}

	private static AddressBookActivity deptBook(AppRun app, CreatMessageMainActivity menu) {
		app.click(menu.findViewById(R.id.address_layout));
		return app.next(AddressBookActivity.class);
	}

	private static UserListActivity deptMembers(AppRun app, AddressBookActivity book, int row) {
		ListView depts = (ListView) book.findViewById(R.id.deptList);
		depts.performItemClick(depts.getChildAt(row), row, row);
		UserListActivity users = app.next(UserListActivity.class);
		ListView list = (ListView) users.findViewById(R.id.contactList);
		// Fails unless the member list loads within 5 s, so that later row indexes refer to real
		// rows.
		assertTrue(app.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0, 5000));
		return users;
	}

	private static UserInfoDetailActivity member(AppRun app, UserListActivity users, int row) {
		ListView list = (ListView) users.findViewById(R.id.contactList);
		list.performItemClick(list.getChildAt(row), row, row);
		return app.next(UserInfoDetailActivity.class);
	}

	/** The texts of the detail screen between its title and its buttons. */
	private static List<String> details(UserInfoDetailActivity detail) {
		List<String> t = AppRun.texts(detail);
		// Both the title 用户详情 and the button text 修改 must be on screen. A missing 修改 makes the end
		// -1 and subList throws.
		return t.subList(t.indexOf("用户详情") + 1, t.indexOf("修改"));
	}

	/** The rows of a list, each as its texts joined by spaces. */
	private static List<String> rows(AppRun app, ListView list) {
		// The wait's result is ignored, so a list that never loads gives an empty result rather
		// than a failure here.
		app.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0, 5000);
		List<String> out = new ArrayList<String>();
		// Only the laid-out child views count, not every adapter item, so a long list gives just
		// its visible rows.
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(String.join(" ", AppRun.texts(list.getChildAt(i))));
		}
		return out;
	}

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same, and x is the bar's middle. Only y picks the
		// letter.
		MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
