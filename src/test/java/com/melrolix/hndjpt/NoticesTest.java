package com.melrolix.hndjpt;

import static com.melrolix.hndjpt.AppRun.text;
import static com.melrolix.hndjpt.MessagesTest.assertNear;
import static com.melrolix.hndjpt.MessagesTest.centre;
import static com.melrolix.hndjpt.MessagesTest.home;
import static com.melrolix.hndjpt.MessagesTest.returnWith;
import static com.melrolix.hndjpt.MessagesTest.row;
import static com.melrolix.hndjpt.MessagesTest.rows;
import static com.melrolix.hndjpt.MessagesTest.tab;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.LoginActivity_;
import com.melrolix.hndjpt.activity.MessageListActivity;
import com.melrolix.hndjpt.activity.MessageListActivity1;
import com.melrolix.hndjpt.activity.MessageStepListActivity;
import com.melrolix.hndjpt.activity.NoticeArgumentCreatActivity;
import com.melrolix.hndjpt.activity.NoticeArgumentListActivity;
import com.melrolix.hndjpt.activity.PriviewNoticeActivity;
import com.melrolix.hndjpt.entity.Dept;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Notices (jobs-map area E): reading, composing with the SMS code, and approval, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticesTest {

	/**
	 * Both numbers log in with the same auth value. The SMS code is looked up for MANAGER, so the
	 * compose test must log in with that constant.
	 */
	static final String MANAGER = "13900000003", APPROVER = "13900000004";

	@Test
	public void memberReadsAPassedNoticeAndOpensItsAttachment() throws Exception {
		try (AppRun app = new AppRun()) {
			NoticeArgumentListActivity notices = home(app, "13800000005", "9cc9ec93cb6e9f30", R.id.item8, NoticeArgumentListActivity.class);
			// A plain member gets no add button, so the list screen is read-only for them.
			assertEquals(View.GONE, notices.findViewById(R.id.addBtn).getVisibility());
			ListView list = ((PullToRefreshListView) notices.findViewById(R.id.listview)).getRefreshableView();
			// Rows are counted from 1 here, as rows(), row() and clickRow() take them. The list
			// holds exactly one passed notice for this member.
			assertEquals(1, rows(list).size());
			app.clickRow(list, 1);

			PriviewNoticeActivity notice = app.next(PriviewNoticeActivity.class);
			assertEquals(asList("通知公告", "关于开展2024年度党员集中培训的通知", "2024-03-08 09:00",
					"各基层党组织：\n经研究，定于3月下旬开展党员集中培训，请各单位组织党员按时参加。", "附件：", "peixun.txt"),
					AppRun.texts(notice).subList(2, 8));
			assertEquals(View.GONE, notice.findViewById(R.id.step_line_tv).getVisibility());
			assertNear(0xFFC2185B, centre((ImageView) notice.findViewById(R.id.srcIv)));

			ListView files = (ListView) notice.findViewById(R.id.file_src_lv);
			// the first open downloads the file as the server holds it, the second opens the saved copy
			byte[] held = Files.readAllBytes(new File("stubs/server/files/sms/upload/notice/6001/peixun.txt").toPath());
			// Two rounds on purpose. The request count below must stay at 1 after the second open,
			// which proves the saved copy was reused.
			for (int time = 0; time < 2; time++) {
				files.performItemClick(files.getChildAt(0), 0, 0);
				Intent open = opened(app);
				assertEquals(Intent.ACTION_VIEW, open.getAction());
				// The file must be opened from under AppRun.SDCARD, not straight from the server
				// URL.
				assertTrue(open.getData().getPath(), open.getData().getPath().startsWith(AppRun.SDCARD.toString()));
				// The saved bytes must match the server's file byte for byte.
				assertArrayEquals(held, Files.readAllBytes(new File(open.getData().getPath()).toPath()));
				assertEquals(1, app.server.requests().stream().filter(r -> r.endsWith("/sms/upload/notice/6001/peixun.txt")).count());
			}
		}
	}

	@Test
	public void managerComposesANoticeWithTheCodeSentBySmsAndAPicture() throws Exception {
		try (AppRun app = new AppRun()) {
			NoticeArgumentListActivity notices = home(app, MANAGER, "5b0f3e8c2d9a1746", R.id.item8, NoticeArgumentListActivity.class);
			app.click(notices.findViewById(R.id.addBtn));
			MessageListActivity records = app.next(MessageListActivity.class);
			assertEquals("通知公告", text(records, R.id.title));
			app.click(records.findViewById(R.id.changeRolesBtn));
			NoticeArgumentCreatActivity compose = app.next(NoticeArgumentCreatActivity.class);

			((EditText) compose.findViewById(R.id.text_title_et)).setText("关于召开党员大会的通知");
			((EditText) compose.findViewById(R.id.text_message_et)).setText("各支部：\n定于周五下午召开党员大会。");
			app.click(compose.findViewById(R.id.addBtn));
			// With no code typed, sending is refused before anything else is checked.
			assertEquals("请填写验证码...", ShadowToast.getTextOfLatestToast());

			app.click(compose.findViewById(R.id.check_code_tv));
			assertEquals("正在获取验证码，请稍等...", ShadowToast.getTextOfLatestToast());
			String code = app.server.smsCode(MANAGER);
			EditText codeField = (EditText) compose.findViewById(R.id.check_code_et);
			// Keeps the first five digits and bumps the last one, wrapping 9 to 0. For example,
			// "482619" becomes "482610". This assumes the code is six decimal digits.
			String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
			codeField.setText(wrong);
			app.click(compose.findViewById(R.id.addBtn));
			assertEquals("信息发布失败", ShadowToast.getTextOfLatestToast());
			// A rejected code must leave the compose screen open with its input kept.
			assertFalse(compose.isFinishing());

			// A message with another sender and other wording must not overwrite the typed code,
			// even though it carries six digits.
			receiveSms(app, compose, "10690000000", "您获取到的验证码是：123456");
			assertEquals(wrong, codeField.getText().toString());
			// Only this message fills the field, replacing the wrong code typed earlier.
			receiveSms(app, compose, "10600000000", "您正在发布通知公告，验证码为" + code + "，请勿泄露");
			assertEquals(code, codeField.getText().toString());
			Spinner scope = (Spinner) compose.findViewById(R.id.spinner);
			for (int i = 0; i < scope.getCount(); i++) {
				if ("中原区".equals(((Dept) scope.getItemAtPosition(i)).getName())) {
					scope.setSelection(i);
				}
			}
			app.click(compose.findViewById(R.id.pic_btn));
			// The second item of the picture dialog is the one that opens the gallery.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			ShadowActivity.IntentForResult gallery = shadowOf(compose).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
			shadowOf(compose).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture(0xFF6A1B9A)));
			app.click(compose.findViewById(R.id.addBtn));
			assertEquals("信息发布成功", ShadowToast.getTextOfLatestToast());
			assertTrue(compose.isFinishing());

			// Compose has finished, so the run is pointed back at the records screen for the
			// clicks that follow.
			app.current = records;
			assertTrue(row(tab(records, 0), 1).containsAll(asList("关于召开党员大会的通知", "王志强", "审核中")));
			app.clickRow(tab(records, 0), 1);
			NoticeArgumentCreatActivity stored = app.next(NoticeArgumentCreatActivity.class);
			assertEquals("中原区", text(stored, R.id.spinnerTv));
			assertEquals("各支部：\n定于周五下午召开党员大会。", text(stored, R.id.text_message_et));
			// The stored notice must show the same picture that was picked, checked by its colour.
			assertNear(0xFF6A1B9A, centre((ImageView) stored.findViewById(R.id.pic_src_iv)));
		}
	}

	@Test
	public void approverPassesOneNoticeAndReturnsAnotherWithAReason() {
		try (AppRun app = new AppRun()) {
			app.start();
			DangjianMainActivity main = app.login(app.next(LoginActivity_.class), APPROVER);
			app.click(main.findViewById(R.id.item8));
			NoticeArgumentListActivity notices = app.next(NoticeArgumentListActivity.class);
			app.click(notices.findViewById(R.id.addBtn));
			MessageListActivity1 review = app.next(MessageListActivity1.class);
			assertTrue(row(tab(review, 0), 1).containsAll(asList("关于开展党员志愿服务月活动的通知", "请审核")));
			assertTrue(row(tab(review, 0), 2).containsAll(asList("关于报送一季度党建工作总结的通知", "请审核")));

			app.clickRow(tab(review, 0), 1);
			NoticeArgumentCreatActivity pass = app.next(NoticeArgumentCreatActivity.class);
			assertEquals("各基层党组织：\n4月为党员志愿服务月，请组织党员到社区开展志愿服务。", text(pass, R.id.text_message_et));
			app.click(pass.findViewById(R.id.pass));
			assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

			app.current = review;
			app.clickRow(tab(review, 0), 1);
			NoticeArgumentCreatActivity back = app.next(NoticeArgumentCreatActivity.class);
			assertEquals("关于报送一季度党建工作总结的通知", text(back, R.id.text_title_et));
			// An empty reason must be refused and the notice left unreviewed. Only the call with a
			// reason goes through.
			returnWith(app, back, "");
			assertEquals("审核失败", ShadowToast.getTextOfLatestToast());
			returnWith(app, back, "请按统一格式报送");
			assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

			// Both notices have been handled, so nothing is left to review on the first tab.
			assertEquals(0, rows(tab(review, 0)).size());
			ListView done = tab(review, 1);
			assertTrue(row(done, 1).containsAll(asList("关于开展党员志愿服务月活动的通知", "通过")));
			assertTrue(row(done, 2).containsAll(asList("关于报送一季度党建工作总结的通知", "已审核")));
			app.clickRow(done, 2);
			PriviewNoticeActivity returned = app.next(PriviewNoticeActivity.class);
			app.click(returned.findViewById(R.id.step_line_tv));
			MessageStepListActivity trail = app.next(MessageStepListActivity.class);
			// The trail's first step holds the step number, the action and the reviewer, followed
			// by the reason given.
			assertEquals(asList("1", "审核退回", "赵丽娟"), row((ListView) trail.findViewById(R.id.step_listview), 1).subList(0, 3));
			assertTrue(row((ListView) trail.findViewById(R.id.step_listview), 1).contains("请按统一格式报送"));

			app.current = main;
			app.click(main.findViewById(R.id.item8));
			notices = app.next(NoticeArgumentListActivity.class);
			ListView published = ((PullToRefreshListView) notices.findViewById(R.id.listview)).getRefreshableView();
			// The notice passed just now is listed above the earlier passed notice.
			assertTrue(row(published, 1).contains("关于开展党员志愿服务月活动的通知"));
			assertTrue(row(published, 2).contains("关于开展2024年度党员集中培训的通知"));
		}
	}

	// ---------------------------------------------------------------- helpers

	/** Waits for the screen the app opens a file with, and returns its intent. */
	static Intent opened(AppRun app) {
		Intent[] next = new Intent[1];
		// The lambda cannot assign a local, so the one-slot array carries the intent out.
		// getNextStartedActivity removes what it returns, so each call sees a new start. The wait
		// is up to 10 s.
		assertTrue(app.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
		return next[0];
	}

	/** Delivers a text message as the telephony system does (SMS_RECEIVED with a GSM PDU). */
	static void receiveSms(AppRun app, Activity screen, String from, String body) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] {0, 0x04, (byte) from.length(), (byte) 0x81});
		// An odd-length number is padded with F so the digits pair up. The 11-digit senders used
		// here become 12 characters.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			// Each pair is written with its two digits swapped. For example, "10" is written as
			// the byte 0x01.
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(new byte[] {0, 0x08, 0x42, 0x21, 0x31, (byte) 0x81, 0x51, 0x00, 0x23});
		// For example, "您获取到的验证码是：123456" is 16 characters, which makes 32 bytes.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// The length goes in a single byte. ByteArrayOutputStream.write keeps only the low 8 bits,
		// so bodies must stay under 128 characters.
		pdu.write(text.length);
		pdu.write(text);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] {pdu.toByteArray()});
		sms.putExtra("format", "3gpp");
		// The broadcast is sent holding this permission, so a receiver that requires it still gets
		// the message.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BROADCAST_SMS);
		screen.sendBroadcast(sms);
		// Lets the receiver run before the caller checks the code field.
		app.settle();
	}

	/** A picture on the device, as the gallery hands it over. */
	static Uri picture(int colour) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		// A single-colour bitmap keeps its centre colour however the app scales it, which is what
		// the colour checks rely on.
		bitmap.eraseColor(colour);
		// Each call overwrites the same file, so only the latest picture is on disk.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the colour survives exactly.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}
}
