package com.melrolix.hndjpt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.GongYiHotLineActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The public-welfare hotline of a member of attribution 762008: its chat room and its phone. A tall screen shows the whole chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HotlineTest {

	/**
	 * 13900000006 is the member whose home tab shows the hotline tile.
	 */
	private static GongYiHotLineActivity hotline(AppRun app) {
		DangjianMainActivity main = app.startAs("13900000006", "3d6095c3ef754490");
		app.click(HomeTest.home(main).findViewById(R.id.gongyiHotLine));
		return app.next(GongYiHotLineActivity.class);
	}

	/** The message box (the rows have a view of its id too). */
	private static EditText box(GongYiHotLineActivity hotline) {
		// This depends on the box being the first child of sendLayout's parent.
		return (EditText) ((ViewGroup) hotline.findViewById(R.id.sendLayout).getParent()).getChildAt(0);
	}

	private static void send(AppRun app, GongYiHotLineActivity hotline, String text) {
		box(hotline).requestFocus();
		box(hotline).setText(text);
		app.click(hotline.findViewById(R.id.sendBtn));
	}

	@Test
	public void theChatShowsTheAnswersWithTheirQuestionsAndASentMessageWaitsForReview() {
		try (AppRun app = new AppRun()) {
			GongYiHotLineActivity hotline = hotline(app);
			List<String> texts = AppRun.texts(hotline);
			assertEquals("巩义热线", texts.get(texts.indexOf("欢迎来到公益热线，有问题请留言，我们会尽快答复。") - 1));
			int answer = texts.indexOf("本月20日起在社区卫生服务站开展，请携带身份证。");
			// The quote line sits two texts above the answer, with the question between them.
			assertEquals("引用 <13900000006> 于 2024-03-14 09:12:30 的话:", texts.get(answer - 2));
			send(app, hotline, "");
			assertEquals("发送信息不能为空", ShadowToast.getTextOfLatestToast());
			send(app, hotline, "社区有没有法律咨询？");
			assertEquals("信息发送成功,请等待审核", ShadowToast.getTextOfLatestToast());
			texts = AppRun.texts(hotline);
			// The slice takes the three texts before the last one on the screen. They are the new
			// row's status, sender and content, and the last text on the screen is outside this
			// slice.
			assertEquals(List.of("等待审核", "13900000006", "社区有没有法律咨询？"), texts.subList(texts.size() - 4, texts.size() - 1));
			// Only a successful send clears the box.
			assertEquals("", box(hotline).getText().toString());
		}
	}

	@Test
	public void aReplyQuotesTheMessageTappedOn() {
		try (AppRun app = new AppRun()) {
			GongYiHotLineActivity hotline = hotline(app);
			ListView list = hotline.findViewById(android.R.id.list);
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView content = list.getChildAt(i).findViewById(R.id.content);
				// Only rows laid out on screen are children of the list, so the tall screen set on
				// the class keeps the quoted row among them.
				if (content != null && content.getText().toString().startsWith("携带身份证")) {
					list.getChildAt(i).findViewById(R.id.contentLinear).performClick();
				}
			}
			// Tapping a row turns the box into a reply, whose hint names the quoted sender.
			assertEquals("回复:gyrx", box(hotline).getHint().toString());
			send(app, hotline, "需要带户口本吗？");
			List<String> texts = AppRun.texts(hotline);
			assertEquals(List.of("引用 <gyrx> 于 2024-03-15 10:20:45 的话:", "携带身份证和一寸照片到社区服务站办理即可。", "需要带户口本吗？"),
					texts.subList(texts.size() - 4, texts.size() - 1));
		}
	}

	@Test
	public void theCallButtonDialsTheHotline() {
		try (AppRun app = new AppRun()) {
			GongYiHotLineActivity hotline = hotline(app);
			app.click(hotline.findViewById(R.id.callHotLineBtn));
			Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// ACTION_CALL, not ACTION_DIAL, so the number is called without the dialer asking
			// first.
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:037112345", call.getDataString());
		}
	}
}
