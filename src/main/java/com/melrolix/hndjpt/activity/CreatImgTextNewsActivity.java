/*
 * Builds, edits or shows a picture-and-text message for a board. initData reads the board and the
 * message position from the intent. Positions 0 and 1 load HomeFragment.pendingMessage: 0 shows it
 * read-only and 1 makes it editable. Any other position starts a new message from the board's
 * intro and picture. The chosen recipients live in SelectSendObjectActivity's static lists, which
 * this screen rebuilds, reuses or refills through DeptCallback, which then requests the groups for
 * GroupCallback to report to the handler.
 */
package com.melrolix.hndjpt.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.BoardEntity;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;
import com.melrolix.hndjpt.entity.DeptAndMemberResp;
import com.melrolix.hndjpt.entity.FlowApproved;
import com.melrolix.hndjpt.entity.GroupEntity;
import com.melrolix.hndjpt.entity.MemberEntity;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.PriviewEntity;
import com.melrolix.hndjpt.entity.resp.GroupEntityResponse;
import com.melrolix.hndjpt.entity.resp.MemberEntityResponse;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.BitmapDownloader;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

public class CreatImgTextNewsActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Set to this activity in initContentView and used as the context for dialogs, intents, view
	 * inflation and Picasso.
	 */
	Context context;
	LoadingDialogView loadingDialog;
	/**
	 * Board passed as the SelectBoardActivity extra. Its template supplies picUrls, and its intro,
	 * picture, id and name fill a new message.
	 */
	BoardEntity boardEntity;

	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backBtnText;
	
	@ViewInject(id=R.id.titleTv)
	TextView titleTv;
	
	@ViewInject(id=R.id.addIv, click="onClick")
	TextView addIv;
	
	@ViewInject(id=R.id.srcIv, click="onClick")
	ImageView srcIv;
	
	@ViewInject(id=R.id.title_info_tv)
	EditText titleInfoEdit;
	
	@ViewInject(id=R.id.send_info_tv)
	EditText sendInfoEdit;
	
	@ViewInject(id=R.id.object_name)
	TextView objectNameTv;
	
	@ViewInject(id=R.id.update_object_layout, click="onClick")
	LinearLayout updateObjectLayout;
	
	@ViewInject(id=R.id.priview_tv, click="onClick")
	TextView previewTv;
	
	@ViewInject(id=R.id.submit_tv, click="onClick")
	TextView submitTv;
	
	@ViewInject(id=R.id.adviseLayout)
	LinearLayout adviseLayout;
	
	@ViewInject(id=R.id.adviseTv)
	TextView adviseTv;
	
	@ViewInject(id = R.id.step_line_tv, click = "onClick")
	TextView stepLineTv;
	
	/**
	 * Not injected like the other views, so initListener looks it up and wires it by hand.
	 */
	TextView backBtn;
	
	/**
	 * Image handed to the preview as PNG bytes. It is set by downloading the message or board
	 * picture in initData, and by a picked or captured image in onActivityResult.
	 */
	Bitmap bitmap;
	
	/**
	 * Id of the message being edited at position 1, or of the board at any position other than 0
	 * or 1. It stays null at position 0.
	 */
	String messageId;
	
	Message message;
	
	/**
	 * Template picture paths from the board's picList, split at commas. The image popup reads the
	 * first three.
	 */
	String[] picUrls;
	
	/**
	 * 0 views an existing message read-only, 1 edits it, and any other value creates a new one
	 * from the board.
	 */
	int messagePosition;

	// JSON of the selected groups, each carrying its member list
	static String buildGroupsJson() {
		// Entry i of memberLists becomes group i's children, so both lists must be index-aligned.
		// A shorter memberLists throws IndexOutOfBoundsException. The group objects in the static
		// list are modified in place.
		List<GroupEntity> list = new ArrayList<GroupEntity>();
		for (int i = 0; i < SelectSendObjectActivity.groups.size(); i++) {
			GroupEntity group = SelectSendObjectActivity.groups.get(i);
			group.setChildren(SelectSendObjectActivity.memberLists.get(i));
			list.add(group);
		}
		return JSON.toJSONString(list);
	}

	// JSON of the first selected send object
	static String buildFirstObjectJson() {
		// Throws IndexOutOfBoundsException when nothing is selected. Both fill paths, initData's
		// stored-message path and DeptCallback, put a department entry first.
		return JSON.toJSONString(SelectSendObjectActivity.displayItems.get(0));
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.creat_img_text_news_view);
		context = this;
		loadingDialog = new LoadingDialogView(context, "正在加载...");
	}

	@Override
	public void initData() {
		// key_4_message_position must be present, or unboxing the null Integer throws.
		boardEntity = (BoardEntity) getIntent().getExtras().getSerializable("SelectBoardActivity");
		messagePosition = (Integer) getIntent().getExtras().get("key_4_message_position");
		if (boardEntity != null) {
			// The template is JSON whose picList field is a comma-separated path list; for example
			// "a.png,b.png,c.png" gives three entries.
			JSONObject temp = JSON.parseObject(boardEntity.getTemplate());
			String picUrl = temp.getString("picList");
			picUrls = picUrl.split(",");
		}
		// Shared setup for existing messages. The second switch then applies the differences
		// between viewing and editing.
		switch (messagePosition) {
		case 0:
		case 1:// two pos have the same logic
			message = HomeFragment.pendingMessage;
			// The static selection is reset before it is rebuilt from the stored message, so
			// recipients left over from an earlier screen do not mix in.
			SelectSendObjectActivity.selectedDepts.clear();
			SelectSendObjectActivity.displayItems.clear();
			SelectSendObjectActivity.groups.clear();
			SelectSendObjectActivity.memberLists.clear();
			// deptIds holds the JSON of one department. The display list becomes that department
			// first, then its sub-departments, then its members.
			DeptAndMemberEntity dept = JSON.parseObject(message.getDeptIds(), DeptAndMemberEntity.class);
			SelectSendObjectActivity.displayItems.add(dept);
			SelectSendObjectActivity.displayItems.addAll(dept.getSubDepts());
			SelectSendObjectActivity.displayItems.addAll(dept.getMembers());
			// memberLists is filled in the same order as groups, so index i of both refers to the
			// same group, as buildGroupsJson expects.
			SelectSendObjectActivity.groups = JSON.parseArray(message.getBookIds(), GroupEntity.class);
			for (int i = 0; i < SelectSendObjectActivity.groups.size(); i++) {
				GroupEntity group = SelectSendObjectActivity.groups.get(i);
				SelectSendObjectActivity.memberLists.add(group.getChildren());
			}
			objectNameTv.setText(dept.getName());
			String content = message.getContent();
			if (StringUtils.isNotEmpty(content)) {
				// Stored content marks line breaks as </br>; they are turned back into newlines
				// for the edit box.
				sendInfoEdit.setText(content.replace("</br>", "\n"));
			}
			// The approval-step link is offered only for existing messages. It opens
			// MessageStepListActivity with this message and its position.
			stepLineTv.setVisibility(View.VISIBLE);
		}
		
		switch (messagePosition) {
		case 0:
			titleTv.setText("查看分类消息");
			// Read-only view: the inputs and every control that changes or sends the message are
			// disabled, and submit and preview are also hidden.
			submitTv.setClickable(false);
			updateObjectLayout.setClickable(false);
			previewTv.setClickable(false);
			titleInfoEdit.setFocusable(false);
			titleInfoEdit.setEnabled(false);
			updateObjectLayout.setClickable(false);
			srcIv.setClickable(false);
			titleInfoEdit.setText(message.getTitle());
			String content = message.getContent();
			if (StringUtils.isNotEmpty(content)) {
				sendInfoEdit.setText(content.replace("</br>", "\n"));
			}
			sendInfoEdit.setFocusable(false);
			sendInfoEdit.setEnabled(false);
			submitTv.setVisibility(View.GONE);
			previewTv.setVisibility(View.GONE);
			break;
		case 1:
			messageId = message.getId();
			titleInfoEdit.setText(message.getTitle());
			if (StringUtils.isNotEmpty(message.getContent())) {
				sendInfoEdit.setText(message.getContent().replace("</br>", "\n"));
			}
			titleTv.setText("修改分类消息");
			submitTv.setText("保存修改");
			// Only the first approval record is consulted, and its comment is shown when
			// non-empty. An empty list leaves the advice views as the layout defines them.
			List<FlowApproved> list = message.getList();
			if (list.size()>0) {
				FlowApproved obj = list.get(0);
				String suggest = obj.getApprovedContent();
				if (StringUtils.isNotEmpty(suggest)) {
					adviseTv.setText(suggest);
					adviseTv.setVisibility(View.VISIBLE);
					adviseLayout.setVisibility(View.VISIBLE);
				}else {
					adviseTv.setVisibility(View.GONE);
					adviseLayout.setVisibility(View.GONE);
				}
			}
			try {
				// Picasso fills the view asynchronously, while BitmapDownloader.download fetches
				// the same picture again into bitmap for preview. Any exception thrown here is
				// only printed, and bitmap keeps its old value.
				Picasso.with(context).load(
						"http://203.0.113.10:8080/sms"
								+ message.getPicList())
						.into(srcIv);
				bitmap = BitmapDownloader.download("http://203.0.113.10:8080/sms"
						+ message.getPicList());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			JSON.parseObject(boardEntity.getTemplate());
			// New message: the body starts from the board's intro and the id from the board.
			sendInfoEdit.setText(boardEntity.getIntro());
			messageId = boardEntity.getId();
			try {
				Picasso.with(context).load(
						"http://203.0.113.10:8080/sms"
								+ boardEntity.getPic())
						.into(srcIv);
				bitmap = BitmapDownloader.download("http://203.0.113.10:8080/sms"
						+ boardEntity.getPic());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reuses the send object already chosen if there is one and the groups were not loaded
			// again since (GroupAddMemberActivity.isLoading). Otherwise it fetches the
			// member's own department tree, and the callbacks fill in the same fields.
			if (SelectSendObjectActivity.displayItems.size() > 0 && !GroupAddMemberActivity.isLoading) {
				String deptName = SelectSendObjectActivity.displayItems.get(0).getName();
				objectNameTv.setText(deptName);
				titleInfoEdit.setText(deptName + boardEntity.getName() + DateUtils.getDateString());
			} else {
				loadingDialog.show();
				// The tree request is keyed by the logged-in member's department id and answered
				// in DeptCallback.
				HttpGet queryFriendsGet = HttpUtils.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/addressBook/dept/msg/tree?deptId=%1$s", BaseApplication.instance.getMember().getDeptId()));
				new ServerBeansGetterTask<DeptAndMemberResp>(DeptAndMemberResp.class, deptCallback).execute(queryFriendsGet);
			}
		}
	}

	@Override
	public void initListener() {
		// backBtnText and the other clickable views are wired through their ViewInject
		// annotations; backBtn is wired here.
		backBtn = (TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields, so a view not listed here does
		// nothing.
		if (v == backBtn || v == backBtnText) {
			finish();
		}else if (v == updateObjectLayout) {
			Intent intent = new Intent();
			intent.setClass(context, SelectSendObjectActivity.class);
			startActivity(intent);
		}else if (v == addIv) {
			// The two choices go to ImageSourceDialogListener, which receives this activity.
			new AlertDialog.Builder(this).setTitle("添加图片")
		    .setItems(new String[] { "拍照", "选择图库" }, new ImageSourceDialogListener(this)).show();
		}else if (v == previewTv) {
			Intent intent = new Intent();
			intent.setClass(context, PriviewImgTextActivity.class);
			
			// PNG is lossless and ignores the quality value. With no bitmap, the preview gets only
			// the text fields.
			if (bitmap != null) {
				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
				intent.putExtra("bitmap", bs.toByteArray());
			}
			
			PriviewEntity priviewEntity = new PriviewEntity();
			priviewEntity.setTitle(titleInfoEdit.getText().toString());
			priviewEntity.setContent(sendInfoEdit.getText().toString());
			priviewEntity.setObjName(objectNameTv.getText().toString());
			intent.putExtra("PriviewEntity",priviewEntity);
			// The preview gets position 10, outside the 0 and 1 used for existing messages.
			intent.putExtra("key_4_message_position", 10);
			startActivity(intent);
		}else if (v == submitTv) {
			loadingDialog.show("正在提交");
			// Submission runs on a new thread. The loading dialog is shown first and is not
			// dismissed in this method.
			new Thread(new NewsSubmitTask(CreatImgTextNewsActivity.this)).start();
		}
		else if (v == srcIv) {
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.show_pic_popup_view, null);
			LinearLayout main = (LinearLayout) contentView
					.findViewById(R.id.pic_popup_layout);
			ImageView image1View = (ImageView) contentView
					.findViewById(R.id.image1);
			ImageView image2View = (ImageView) contentView
					.findViewById(R.id.image2);
			ImageView image3View = (ImageView) contentView
					.findViewById(R.id.image3);
			// Needs at least three entries in picUrls, each loaded into its own popup image.
			Picasso.with(context).load("http://203.0.113.10:8080/sms"+picUrls[0])
					.into(image1View);
			Picasso.with(context).load("http://203.0.113.10:8080/sms"+picUrls[1])
					.into(image2View);
			Picasso.with(context).load("http://203.0.113.10:8080/sms"+picUrls[2])
					.into(image3View);
			// The popup is focusable and is then stretched to fill the screen. Taps on the
			// background layout and on each image go to listeners that receive this activity and
			// the window.
			final PopupWindow window = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			window.setWidth(LayoutParams.MATCH_PARENT);
			window.setHeight(LayoutParams.MATCH_PARENT);
			window.setTouchable(true);
			main.setOnClickListener(new PopupDismissListener2(CreatImgTextNewsActivity.this, window));

			window.showAsDropDown(backBtnText);
			image1View.setOnClickListener(new TemplateImageListenerFirst(
					CreatImgTextNewsActivity.this, window));
			image2View.setOnClickListener(new TemplateImageListenerSecond(
					CreatImgTextNewsActivity.this, window));
			image3View.setOnClickListener(new TemplateImageListenerThird(
					CreatImgTextNewsActivity.this, window));
		}
		else if (v == stepLineTv) {
			Intent intent = new Intent();
			intent.setClass(context, MessageStepListActivity.class);
			intent.putExtra("key_message_entity", message);
			intent.putExtra("key_4_message_position", messagePosition);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 carries a content URI to decode, while 3021 and 3023 carry a Bitmap in the
		// data extra. resultCode is not checked, and a null data intent returns before super is
		// called.
		switch (requestCode) {
		case 1:
			if (null != data) {
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData(); // 获得图片的uri
				try {
					// decodeStream returns null for content it cannot decode. In that case bitmap
					// becomes null, but the view keeps its previous image.
					bitmap = BitmapFactory.decodeStream(resolver.openInputStream(originalUri));
					if (bitmap != null) {
						srcIv.setImageBitmap(bitmap);
					}
				} catch (FileNotFoundException e) {
					Log.e("Exception", e.getMessage(),e);
				}
			} else {
				return;
			}
			break;
		case 3021:
			if (null == data) {
				return;
			}
			Bundle extras = data.getExtras();
			if (extras != null) {
				// bitmap takes the extra's value even when it is absent (null), but the view
				// changes only for a real image.
				bitmap = extras.getParcelable("data");
				if (null != bitmap) {
					srcIv.setImageBitmap(bitmap);
				}
			}
			break;
		case 3023:
			if (null == data) {
				return;
			}
			Bundle extrasTwo = data.getExtras();
			if (extrasTwo != null) {
				// Same handling as request 3021.
				bitmap = extrasTwo.getParcelable("data");
				if (null != bitmap) {
					srcIv.setImageBitmap(bitmap);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only selectedDepts is cleared. displayItems and groups outlive this screen, which the
		// reuse check in initData depends on.
		SelectSendObjectActivity.selectedDepts.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Handles the department-tree reply. It records the department as selected, fills the title
	 * and body from it, rebuilds displayItems, and only then requests the address-book groups.
	 */
	final class DeptCallback extends MessageReceiver {
		@Override
		public final void onSuccess(int what, boolean hasMoreData, Serializable resp) throws NullPointerException {	
			DeptAndMemberResp deptResp = (DeptAndMemberResp) resp;
			DeptAndMemberEntity entity = deptResp.getRespBody();
			entity.setChecked("checked");
			// The contains check, which goes by equals, keeps a repeated fetch of the same
			// department from adding it twice.
			if (!SelectSendObjectActivity.selectedDepts.contains(entity)) {
				SelectSendObjectActivity.selectedDepts.add(entity);
			}
			objectNameTv.setText(entity.getName());
			// The title is the department name, then the board name, then
			// DateUtils.getDateString(), the same pattern as the reuse path in initData.
			titleInfoEdit.setText(entity.getName() + boardEntity.getName() +DateUtils.getDateString());
			sendInfoEdit.setText(entity.getName() + boardEntity.getIntro());
			SelectSendObjectActivity.displayItems.clear();
			// The order here differs from the stored-message path: selected departments, then
			// members, then sub-departments.
			SelectSendObjectActivity.displayItems.addAll(SelectSendObjectActivity.selectedDepts);
			SelectSendObjectActivity.displayItems.addAll(entity.getMembers());
			SelectSendObjectActivity.displayItems.addAll(entity.getSubDepts());
			HttpGet queryFriendsGet = HttpUtils.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/list");
			new ServerBeansGetterTask<GroupEntityResponse>(GroupEntityResponse.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), groupCallback).execute(queryFriendsGet);
		}

		@Override
		public final void processError(Exception e) {
			// A failure sends handler message 3, the same code sent when there are no groups.
			handler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Stores the address-book groups and clears memberLists, so member lists can be appended in
	 * group order.
	 */
	final class GroupCallback extends MessageReceiver {

		@Override
		public final void onSuccess(int what, boolean hasMoreData, Serializable resp) throws NullPointerException {	
			GroupEntityResponse response = (GroupEntityResponse) resp;
			SelectSendObjectActivity.groups = response.getRespList();
			SelectSendObjectActivity.memberLists.clear();
			// An empty list sends message 3; any groups send message 2 for PublishMessageHandler
			// to act on.
			if (SelectSendObjectActivity.groups.size() == 0) {				
				handler.sendEmptyMessage(3);
			}else {
				handler.sendEmptyMessage(2);
			}
		}

		@Override
		public final void processError(Exception e) {
			handler.sendEmptyMessage(3);
		}
		
	}
	
	/**
	 * Counts the member replies received, starting at 0. MemberCallback stops counting once it
	 * reaches groups.size() - 1.
	 */
	public int pendingIndex = 0;
	DeptCallback deptCallback = new DeptCallback();
	GroupCallback groupCallback = new GroupCallback();
	MemberCallback memberCallback = new MemberCallback();
	/**
	 * The callbacks and this handler are created with the activity, and all three callbacks report
	 * through it.
	 */
	Handler handler = new PublishMessageHandler(this);
	
	/**
	 * Collects one member list per group. With three groups, the first two replies raise
	 * pendingIndex from 0 to 1 and then 2. The third sees 2 == 3 - 1, unchecks every member in all
	 * lists and sends message 3.
	 */
	final class MemberCallback extends MessageReceiver {

		@Override
		public final void onSuccess(int what, boolean hasMoreData, Serializable resp) throws NullPointerException {	
			MemberEntityResponse response = (MemberEntityResponse) resp;
			// Only replies tagged with the PULL_FROM_START ordinal add a list, but every reply
			// advances the count.
			if (what == PullToRefreshBase.Mode.PULL_FROM_START.ordinal()) {
				SelectSendObjectActivity.memberLists.add(response.getRespList());
			}
			if (pendingIndex == SelectSendObjectActivity.groups.size() - 1) {//end up
				
				for (int i = 0; i < SelectSendObjectActivity.memberLists.size(); i++) {
					List<MemberEntity> item = SelectSendObjectActivity.memberLists.get(i);
					for (int j = 0; j < item.size(); j++) {
						MemberEntity memberEntity = item.get(j);
						memberEntity.setChecked("false");
					}
				}
				handler.sendEmptyMessage(3);
			}else {
				++pendingIndex;
			}
		}

		@Override
		public final void processError(Exception e) {
			// A group whose members could not be fetched counts as one with none, so the member
			// lists stay in step with the groups and the last reply still ends the loading.
			MemberEntityResponse response = new MemberEntityResponse();
			response.setRespList(new ArrayList<MemberEntity>());
			onSuccess(PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), false, response);
		}
		
	}
}
