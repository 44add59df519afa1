package com.melrolix.hndjpt;

import static com.melrolix.hndjpt.AppRun.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrolix.hndjpt.activity.CreatImgTextNewsActivity;
import com.melrolix.hndjpt.activity.CreatMessageMainActivity;
import com.melrolix.hndjpt.activity.CreatTextNewsActivity;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.ExamineMessageActivity;
import com.melrolix.hndjpt.activity.LoginActivity_;
import com.melrolix.hndjpt.activity.MessageAllListActivity;
import com.melrolix.hndjpt.activity.MessageListActivity;
import com.melrolix.hndjpt.activity.MessageListActivity1;
import com.melrolix.hndjpt.activity.MessageStepListActivity;
import com.melrolix.hndjpt.activity.PriviewImgTextActivity;
import com.melrolix.hndjpt.activity.QuestionDeatailView;
import com.melrolix.hndjpt.activity.SelectBoardActivity;
import com.melrolix.hndjpt.activity.SelectSendObjectActivity;
import com.melrolix.hndjpt.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Work messages (jobs-map area D), as the members of each role do them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {

	static final String SENDER = "13800000001", SENDER_AUTH = "c1d5e8a2b7f94e3a";
	static final String LEADER = "13800000002", LEADER_AUTH = "a7e2c9d4f1b86053";

	@Test
	public void memberReadsEachKindOfReceivedMessage() {
		try (AppRun app = new AppRun()) {
			MessageAllListActivity inbox = home(app, "13800000005", "9c3b7e1d5a2f4086", R.id.item2, MessageAllListActivity.class);
			ListView list = ((PullToRefreshListView) inbox.findViewById(R.id.listview)).getRefreshableView();
			assertTrue(row(list, 1).containsAll(asList("党员学习需求调查", "调查问卷")));
			assertTrue(row(list, 2).containsAll(asList("林山寨街道党建动态2024-03-12", "分类信息")));
			assertTrue(row(list, 3).containsAll(asList("各位党员：\n本周六上午九点在社区活动室开展主题党日活动，请准时参加。", "便民通知")));

			app.clickRow(list, 3);
			CreatTextNewsActivity text = app.next(CreatTextNewsActivity.class);
			assertEquals("查看便民通知", text(text, R.id.titleTv));
			assertEquals("林山寨街道", text(text, R.id.send_object_tv));
			assertEquals("各位党员：\n本周六上午九点在社区活动室开展主题党日活动，请准时参加。", text(text, R.id.edit_text));
			assertFalse(text.findViewById(R.id.edit_text).isEnabled());
			assertEquals(View.GONE, text.findViewById(R.id.submit_btn).getVisibility());

			app.current = inbox;
			app.clickRow(list, 2);
			PriviewImgTextActivity picture = app.next(PriviewImgTextActivity.class);
			assertEquals(asList("查看分类信息", "林山寨街道党建动态2024-03-12", "2024-03-12 15:40", "林山寨街道",
					"街道党工委组织辖区党员开展“学习身边榜样”主题活动，三十余名党员参加。"),
					AppRun.texts(picture).subList(2, 7));
			assertEquals(0xFFE57373, centre((ImageView) picture.findViewById(R.id.srcIv)));

			app.current = inbox;
			app.clickRow(list, 1);
			QuestionDeatailView questions = app.next(QuestionDeatailView.class);
			assertEquals(asList("党员学习需求调查", "为更好地安排学习内容，请大家填写以下问卷。", "您希望通过哪种方式参加学习？",
					"集中学习", "手机学习", "上门送学", "您最关心哪些学习内容？（可多选）", "党的理论", "政策法规", "农业技术", "健康知识"),
					AppRun.texts(questions).subList(3, 14));

			app.current = inbox;
			app.click(inbox.findViewById(R.id.addBtn));
			assertEquals("你没有权限进入", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void memberWithNoMessagesSeesTheEmptyNote() {
		try (AppRun app = new AppRun()) {
			MessageAllListActivity inbox = home(app, "13900000006", "3d8f0a6b2e7c9154", R.id.item2, MessageAllListActivity.class);
			assertEquals(View.VISIBLE, inbox.findViewById(R.id.emptyView).getVisibility());
			assertEquals(View.GONE, inbox.findViewById(R.id.listview).getVisibility());
			assertTrue(AppRun.texts(inbox).contains("暂无信息"));
		}
	}

	@Test
	public void senderPicksRecipientsComposesATextMessageAndFindsItUnderReview() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = home(app, SENDER, SENDER_AUTH, R.id.item2, CreatMessageMainActivity.class);
			app.click(menu.findViewById(R.id.text_creat));
			CreatTextNewsActivity text = app.next(CreatTextNewsActivity.class);
			assertEquals("发布便民通知", text(text, R.id.titleTv));
			assertEquals("林山寨街道", text(text, R.id.send_object_tv));

			app.click(text.findViewById(R.id.send_object_tv));
			SelectSendObjectActivity recipients = app.next(SelectSendObjectActivity.class);
			ListView depts = (ListView) recipients.findViewById(R.id.depart_list);
			assertEquals(asList("林山寨街道", "张建国", "建设路社区", "百花路社区"), rows(depts));
			ExpandableListView groups = (ExpandableListView) recipients.findViewById(R.id.group_listview);
			assertEquals(asList("社区党员", "刘德明", "孙浩然", "街道干部"), rows(groups).subList(0, 4));
			app.click(depts.getChildAt(0).findViewById(R.id.check_box));
			app.click(depts.getChildAt(2).findViewById(R.id.check_box));
			assertEquals(asList(false, false, true, false), checks(depts));
			app.click(recipients.findViewById(R.id.backBtnText));

			app.current = text;
			((EditText) text.findViewById(R.id.edit_text)).setText("建设路社区\n本周五下午三点开展志愿服务。");
			app.click(text.findViewById(R.id.submit_btn));
			assertEquals("信息已发布审核员待审核", ShadowToast.getTextOfLatestToast());
			assertTrue(text.isFinishing());

			app.current = menu;
			app.click(menu.findViewById(R.id.question_creat));
			MessageListActivity records = app.next(MessageListActivity.class);
			assertEquals("发布记录", text(records, R.id.title));
			List<String> first = row(tab(records, 0), 1);
			assertTrue(first.toString(), first.containsAll(asList("建设路社区\n本周五下午三点开展志愿服务。", "便民通知", "张建国", "审核中")));
			app.clickRow(tab(records, 0), 1);
			CreatTextNewsActivity stored = app.next(CreatTextNewsActivity.class);
			assertEquals("建设路社区\n本周五下午三点开展志愿服务。", text(stored, R.id.edit_text));
		}
	}

	@Test
	public void senderComposesAnImageTextMessageWithATemplatePicture() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = home(app, SENDER, SENDER_AUTH, R.id.item2, CreatMessageMainActivity.class);
			app.click(menu.findViewById(R.id.img_text_creat));
			SelectBoardActivity boards = app.next(SelectBoardActivity.class);
			assertTrue(AppRun.texts(boards).containsAll(asList("党建动态", "便民服务", "学习园地")));
			app.click(boards.findViewById(R.id.sureTv));
			assertEquals("请选择模版", ShadowToast.getTextOfLatestToast());
			GridView grid = (GridView) boards.findViewById(R.id.gridView);
			grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
			app.click(boards.findViewById(R.id.sureTv));

			CreatImgTextNewsActivity compose = app.next(CreatImgTextNewsActivity.class);
			String title = text(compose, R.id.title_info_tv);
			assertTrue(title, title.matches("林山寨街道便民服务\\d{4}-\\d{2}-\\d{2}"));
			assertTrue(text(compose, R.id.send_info_tv).endsWith("便民服务信息："));
			assertEquals(0xFF0288D1, centre((ImageView) compose.findViewById(R.id.srcIv)));
			app.click(compose.findViewById(R.id.srcIv));
			PopupWindow templates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			app.click(templates.getContentView().findViewById(R.id.image3));
			assertFalse(templates.isShowing());
			((EditText) compose.findViewById(R.id.send_info_tv)).setText("林山寨街道便民服务信息：周六义诊。");
			app.click(compose.findViewById(R.id.submit_tv));
			assertEquals("信息已发布审核员待审核", ShadowToast.getTextOfLatestToast());

			app.current = menu;
			app.click(menu.findViewById(R.id.question_creat));
			MessageListActivity records = app.next(MessageListActivity.class);
			assertTrue(row(tab(records, 0), 1).containsAll(asList(title, "分类信息", "审核中")));
			app.clickRow(tab(records, 0), 1);
			PriviewImgTextActivity stored = app.next(PriviewImgTextActivity.class);
			assertEquals(title, text(stored, R.id.title));
			assertEquals("林山寨街道便民服务信息：周六义诊。", text(stored, R.id.contentTv));
			assertNear(0xFFE57373, centre((ImageView) stored.findViewById(R.id.srcIv)));
		}
	}

	@Test
	public void leaderPassesAndReturnsMessagesAndTheSenderSeesTheOutcome() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = home(app, LEADER, LEADER_AUTH, R.id.item2, CreatMessageMainActivity.class);
			app.click(menu.findViewById(R.id.examine_message));
			MessageListActivity1 review = app.next(MessageListActivity1.class);
			assertEquals("审核记录", text(review, R.id.title));
			assertTrue(row(tab(review, 0), 1).containsAll(asList("林山寨街道党建动态2024-03-15", "请审核")));
			assertTrue(row(tab(review, 0), 2).containsAll(asList("百花路社区将于3月20日开展义诊活动，欢迎居民参加。", "请审核")));

			app.clickRow(tab(review, 0), 2);
			ExamineMessageActivity pass = app.next(ExamineMessageActivity.class);
			assertEquals("无标题", text(pass, R.id.titleTv));
			app.click(pass.findViewById(R.id.pass));
			assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
			assertTrue(pass.isFinishing());

			app.current = review;
			app.clickRow(tab(review, 0), 1);
			ExamineMessageActivity back = app.next(ExamineMessageActivity.class);
			assertEquals("街道党工委召开党员大会，部署春季党建工作。", text(back, R.id.contentTv));
			returnWith(app, back, "");
			assertEquals("审核失败", ShadowToast.getTextOfLatestToast());
			assertFalse(back.isFinishing());
			returnWith(app, back, "请补充会议时间");
			assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

			assertEquals(0, rows(tab(review, 0)).size());
			assertTrue(row(tab(review, 1), 1).containsAll(asList("林山寨街道党建动态2024-03-15", "已审核")));
			assertTrue(row(tab(review, 1), 3).containsAll(asList("百花路社区将于3月20日开展义诊活动，欢迎居民参加。", "通过")));

			relogin(app, SENDER);
			app.click(main.findViewById(R.id.item2));
			menu = app.next(CreatMessageMainActivity.class);
			app.click(menu.findViewById(R.id.question_creat));
			MessageListActivity records = app.next(MessageListActivity.class);
			assertTrue(row(tab(records, 1), 1).containsAll(asList("林山寨街道党建动态2024-03-15", "请修改", "删除")));
			assertTrue(row(tab(records, 1), 3).containsAll(asList("百花路社区将于3月20日开展义诊活动，欢迎居民参加。", "通过")));
			app.clickRow(tab(records, 1), 1);
			CreatImgTextNewsActivity edit = app.next(CreatImgTextNewsActivity.class);
			assertEquals("修改分类消息", text(edit, R.id.titleTv));
			assertEquals("请补充会议时间", text(edit, R.id.adviseTv));
		}
	}

	@Test
	public void senderMendsAReturnedMessageAndSubmitsItAgain() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = home(app, SENDER, SENDER_AUTH, R.id.item2, CreatMessageMainActivity.class);
			app.click(menu.findViewById(R.id.question_creat));
			MessageListActivity records = app.next(MessageListActivity.class);
			app.clickRow(tab(records, 1), 1);
			CreatImgTextNewsActivity edit = app.next(CreatImgTextNewsActivity.class);
			assertEquals("修改分类消息", text(edit, R.id.titleTv));
			assertEquals("请补充办理时间和地点", text(edit, R.id.adviseTv));
			assertEquals("林山寨街道便民服务2024-03-14", text(edit, R.id.title_info_tv));
			((EditText) edit.findViewById(R.id.send_info_tv)).setText("社区便民服务站新增代缴水电费业务。\n办理时间：工作日9:00-17:00。");
			app.click(edit.findViewById(R.id.submit_tv));
			assertEquals("信息已发布审核员待审核", ShadowToast.getTextOfLatestToast());

			assertFalse(String.join(" ", rows(tab(records, 1))).contains("林山寨街道便民服务2024-03-14"));
			assertTrue(row(tab(records, 0), 2).containsAll(asList("林山寨街道便民服务2024-03-14", "审核中")));
			app.clickRow(tab(records, 0), 2);
			PriviewImgTextActivity stored = app.next(PriviewImgTextActivity.class);
			assertEquals("社区便民服务站新增代缴水电费业务。\n办理时间：工作日9:00-17:00。", text(stored, R.id.contentTv));
			assertNear(0xFF64B5F6, centre((ImageView) stored.findViewById(R.id.srcIv)));
		}
	}

	@Test
	public void theTrailShowsEachStepAndMarksOnlyAPassedMessageComplete() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = home(app, SENDER, SENDER_AUTH, R.id.item2, CreatMessageMainActivity.class);
			app.click(menu.findViewById(R.id.question_creat));
			MessageListActivity records = app.next(MessageListActivity.class);
			ListView done = tab(records, 1);
			assertTrue(row(done, 1).containsAll(asList("林山寨街道便民服务2024-03-14", "请修改")));
			app.clickRow(done, 1);
			CreatImgTextNewsActivity returned = app.next(CreatImgTextNewsActivity.class);
			assertEquals("请补充办理时间和地点", text(returned, R.id.adviseTv));
			app.click(returned.findViewById(R.id.step_line_tv));
			MessageStepListActivity trail = app.next(MessageStepListActivity.class);
			ListView steps = (ListView) trail.findViewById(R.id.step_listview);
			assertEquals(asList("提交", "张建国", "2024-03-14 14:30", "提交审核"), row(steps, 0).subList(1, 5));
			assertEquals(asList("1", "审核退回", "李秀英", "2024-03-14 16:00", "请补充办理时间和地点"), row(steps, 1));

			app.current = records;
			app.clickRow(done, 3);
			PriviewImgTextActivity passed = app.next(PriviewImgTextActivity.class);
			app.click(passed.findViewById(R.id.step_line_tv));
			trail = app.next(MessageStepListActivity.class);
			steps = (ListView) trail.findViewById(R.id.step_listview);
			assertEquals(asList("1", "审核通过", "李秀英", "✓", "2024-03-12 16:10", "同意发布"), row(steps, 1));
		}
	}

	@Test
	public void aMessageThatCameWithoutContentStillOpens() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = home(app, SENDER, SENDER_AUTH, R.id.item2, CreatMessageMainActivity.class);
			app.click(menu.findViewById(R.id.question_creat));
			MessageListActivity records = app.next(MessageListActivity.class);
			app.clickRow(tab(records, 1), 1);
			HomeFragment.pendingMessage.setContent(null);
			CreatImgTextNewsActivity edit = app.next(CreatImgTextNewsActivity.class);
			assertEquals("修改分类消息", text(edit, R.id.titleTv));
			assertEquals("", text(edit, R.id.send_info_tv));

			app.current = records;
			app.clickRow(tab(records, 1), 3);
			HomeFragment.pendingMessage.setContent(null);
			assertEquals("", text(app.next(PriviewImgTextActivity.class), R.id.contentTv));

			app.click(relogin(app, LEADER).findViewById(R.id.item2));
			app.click(app.next(CreatMessageMainActivity.class).findViewById(R.id.examine_message));
			app.clickRow(tab(app.next(MessageListActivity1.class), 0), 1);
			HomeFragment.pendingMessage.setContent(null);
			assertEquals("", text(app.next(ExamineMessageActivity.class), R.id.contentTv));
		}
	}

	@Test
	public void senderDeletesAReturnedMessageOnly() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = home(app, SENDER, SENDER_AUTH, R.id.item2, CreatMessageMainActivity.class);
			app.click(menu.findViewById(R.id.question_creat));
			MessageListActivity records = app.next(MessageListActivity.class);
			ListView done = tab(records, 1);
			assertEquals(4, rows(done).size());
			for (int i = 2; i <= 4; i++) {
				assertEquals(View.GONE, done.getChildAt(i).findViewById(R.id.delete).getVisibility());
			}
			app.click(done.getChildAt(1).findViewById(R.id.delete));
			AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("确认删除吗？", shadowOf(confirm).getMessage().toString());
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			app.settle();
			assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
			assertEquals(3, rows(done).size());
			assertFalse(String.join(" ", rows(done)).contains("林山寨街道便民服务2024-03-14"));
		}
	}

	@Test
	public void menuEntriesOpenOnlyForTheirRoles() {
		try (AppRun app = new AppRun()) {
			CreatMessageMainActivity menu = home(app, LEADER, LEADER_AUTH, R.id.item2, CreatMessageMainActivity.class);
			for (int entry : new int[] {R.id.text_creat, R.id.img_text_creat, R.id.question_creat, R.id.group_update, R.id.address_layout}) {
				ShadowToast.reset();
				app.click(menu.findViewById(entry));
				assertEquals("你没有权限进入", ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			}
			app.click(menu.findViewById(R.id.examine_message));
			app.next(MessageListActivity1.class);

			relogin(app, SENDER);
			app.click(main.findViewById(R.id.item2));
			menu = app.next(CreatMessageMainActivity.class);
			app.click(menu.findViewById(R.id.examine_message));
			assertEquals("你没有权限进入", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	// ---------------------------------------------------------------- helpers

	/** The main screen of the latest start or login. */
	static DangjianMainActivity main;

	/** Starts the app as a member whose device is bound and opens a home tile. */
	static <T extends Activity> T home(AppRun app, String mobile, String auth, int tile, Class<T> screen) {
		main = app.startAs(mobile, auth);
		app.click(main.findViewById(tile));
		return app.next(screen);
	}

	/** Logs out (我的 → 退出) and logs in through the login screen as another member. */
	static DangjianMainActivity relogin(AppRun app, String mobile) {
		app.current = main;
		app.click(main.findViewById(R.id.menu4));
		app.click(main.findViewById(R.id.logoutBtn));
		return main = app.login(app.next(LoginActivity_.class), mobile);
	}

	/** The list of a record screen's tab (0: waiting, 1: done). */
	static ListView tab(Activity records, int index) {
		for (Fragment f : ((FragmentActivity) records).getSupportFragmentManager().getFragments()) {
			if (f.getArguments() != null && f.getArguments().getInt("key_4_message_position") == index) {
				return ((PullToRefreshListView) f.getView().findViewById(R.id.listView)).getRefreshableView();
			}
		}
		throw new AssertionError("no tab " + index);
	}

	/** The texts a row shows. */
	static List<String> row(ListView list, int position) {
		return AppRun.texts(list.getChildAt(position - list.getFirstVisiblePosition()));
	}

	/** Each row's texts joined, for the rows that show any (headers and footers show none). */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> texts = AppRun.texts(list.getChildAt(i));
			if (!texts.isEmpty()) {
				out.add(String.join("|", texts));
			}
		}
		return out;
	}

	static List<Boolean> checks(ListView list) {
		List<Boolean> out = new ArrayList<Boolean>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(((CheckBox) list.getChildAt(i).findViewById(R.id.check_box)).isChecked());
		}
		return out;
	}

	/** Colours equal but for what JPEG compression changes. */
	static void assertNear(int expected, int actual) {
		for (int shift = 0; shift < 32; shift += 8) {
			assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) <= 8);
		}
	}

	/** The colour at the middle of the picture an image view shows. */
	static int centre(ImageView view) {
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** 退回 on an approval screen: the reason asked for, entered and sent. */
	static void returnWith(AppRun app, Activity screen, String reason) {
		app.click(screen.findViewById(R.id.back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退回原因：", ((TextView) dialog.findViewById(R.id.tvname)).getText().toString());
		((EditText) dialog.findViewById(R.id.etname)).setText(reason);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle();
	}
}
