/*
 * Drives one notice screen in three modes, picked by the integer extra "key_4_message_position":
 * 10 composes a new notice, 0 shows a stored notice read-only, and 1 edits a pending one and shows
 * its return reason. The department list comes from an asynchronous ServerBeansGetterTask whose
 * result reaches DeptResponseListener and fills the spinner. Pictures and attachments arrive
 * through onActivityResult into picBitmap and fileList. Sending, auditing and downloading run on
 * new threads, and their results go to the Handler fields. An SMS receiver pulls the digits out of
 * verification texts from one sender and posts them to smsHandler.
 */
package com.melrolix.hndjpt.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.DeptSelectAdapter;
import com.melrolix.hndjpt.adapter.FileAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.FileEntity;
import com.melrolix.hndjpt.entity.FlowApproved;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.resp.DeptResp;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.FileUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.melrolix.hndjpt.views.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.methods.HttpGet;

/**
 * 公告信息
 */
public class NoticeArgumentCreatActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Not injected; initListener looks it up and sets its click listener by hand.
	 */
	TextView backBtn;
	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backBtnText;
	@ViewInject(id = R.id.addBtn, click = "onClick")
	TextView addBtn;
	@ViewInject(id = R.id.titleTv, click = "onClick")
	TextView titleTv;
	
	// @ViewInject(id=,click=methodName)中
	// id是控件的id，click是点击事件的方法名称
	@ViewInject(id = R.id.pic_btn, click = "onClick")
	Button picBtn;
	/**
	 * Shows either the picture picked on this screen or the remote picture loaded in
	 * fillMessageData.
	 */
	@ViewInject(id = R.id.pic_src_iv)
	ImageView picSrcIv;
	@ViewInject(id = R.id.text_message_et)
	EditText messageEt;
	@ViewInject(id = R.id.text_title_et)
	EditText titleEt;
	@ViewInject(id = R.id.file_btn, click = "onClick")
	Button fileBtn;
	@ViewInject(id = R.id.file_src_lv)
	NoScrollListView fileSrcLv;

	@ViewInject(id = R.id.operation_layout)
	LinearLayout operationLayout;
	@ViewInject(id = R.id.back, click = "onClick")
	Button backButton;
	@ViewInject(id = R.id.pass, click = "onClick")
	Button passBtn;

	//部门spinner
	@ViewInject(id = R.id.spinner)
	Spinner spinner;
	@ViewInject(id = R.id.spinnerTv)
	TextView spinnerTv;
	
	//发送对象选择
	@ViewInject(id = R.id.send_object_tv,click="onClick")  
	TextView sendObjectTv;
	
	//部门选择
	@ViewInject(id = R.id.spinner_layout,click="onClick")
	LinearLayout spinnerLayout;
	
	
	//验证码
	@ViewInject(id = R.id.check_code_layout)
	LinearLayout checkCodeLayout;
	@ViewInject(id = R.id.check_code_et)
	EditText checkCodeEt;
	@ViewInject(id = R.id.check_code_tv,click="onClick")
	TextView checkCodeTv;
	
	//退回原因	
	@ViewInject(id = R.id.adviseTv,click="onClick")
	TextView adviseTv;
	
	/**
	 * Stay null until initListener looks them up, so initData, which calls setChecked and
	 * setClickable on them, must run after initListener.
	 */
	private RadioGroup rpGroup = null;
	private RadioButton yesRadio = null;
	private RadioButton noRadio = null;

	/**
	 * Static, so the values set by the caller apply to every instance. initData applies
	 * hideOperation before approvalMode, so when both are true the operation layout ends up
	 * visible.
	 */
	public static boolean hideOperation = false;
	public static boolean approvalMode = false;
	Bitmap picBitmap;
	Context activityContext;
	/**
	 * Stays null in mode 10 and is otherwise read from HomeFragment.pendingMessage. The addBtn
	 * check demands a verification code only while it is null.
	 */
	Message message; // 公告信息
	DeptSelectAdapter spinnerAdapter;
	Dept selectedDept;

	LoadingDialogView loadingDialog;
	/**
	 * if NoticeMessage pending or rejeted 10 means send Message ; 0 means read
	 * only ; 1 means pendding message;
	 */
	int messagePosition = 10;
	/**
	 * Filled by fillMessageData and by file picks. onItemClick indexes it by list row, so the
	 * adapter must show it in the same order.
	 */
	List<FileEntity> fileList = new ArrayList<FileEntity>();

	/**
	 * Kept as the text "true" or "false". RadioCheckListener and initData both write it.
	 */
	String isSendMsg = "false";
	DeptResponseListener deptCallback = new DeptResponseListener(); // 获取dept 回调
	/**
	 * Set in onItemClick just before listHandler or NoticeFileDownloader runs.
	 */
	FileEntity selectedFile;
	/**
	 * messageId and completeUrl are set only when approvalMode is on.
	 */
	String messageId;
	String completeUrl;

	/**
	 * 加载dept
	 */
	private void loadDeptTree() {
		// The adapter is attached before the request starts, so the callback's setDepts always has
		// a target.
		spinnerAdapter = new DeptSelectAdapter(activityContext);
		spinner.setAdapter(spinnerAdapter);
		spinner.setOnItemSelectedListener(new NoticeDeptSelectedListener(this));
		HttpGet request = HttpUtils.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/notice/dept/tree");
		// The PULL_FROM_START ordinal is passed as the request's "what". DeptResponseListener
		// applies the list only when that same value comes back.
		ServerBeansGetterTask<DeptResp> getTask = new ServerBeansGetterTask<DeptResp>(
				DeptResp.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), deptCallback);
		getTask.execute(request);
	}

	private final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public final void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checked id that is neither button leaves isSendMsg unchanged.
			if (yesRadio.getId() == checkedId) {
				isSendMsg = "true";
			} else if (noRadio.getId() == checkedId) {
				isSendMsg = "false";
			}
		}
	}

	/**
	 * 填充消息
	 */
	private void fillMessageData() {
		// Requires message to be non-null, so this runs only in modes 0 and 1.
		titleEt.setText(message.getTitle());
		if (StringUtils.isNotEmpty(message.getContent())) {
            // The stored content marks line breaks with "</br>". They are turned into newlines
            // before being shown for editing.
            messageEt.setText(message.getContent().replace("</br>", "\n"));
        }
		// Picasso loads the picture asynchronously, so picSrcIv stays as it is until the download
		// completes.
		String url = "http://203.0.113.10:8080/sms"+message.getPicList();
		Picasso.with(activityContext).load(url).into(picSrcIv);
		
		if(message.getAttachment()!=null){
            // The attachment field is a comma-separated list of paths, and each name is the text
            // after the last slash. For example, "up/a/report.pdf,up/b.doc" gives "report.pdf" and
            // "b.doc".
            String attchmentNames[]=message.getAttachment().split(",");
            for (int i = 0; i < attchmentNames.length; i++) {
                String url1 = attchmentNames[i];
                String fileName = url1.substring(url1.lastIndexOf("/") + 1); //获取文件名
                FileEntity file = new FileEntity();
                file.setFileName(fileName);
                file.setFileUrl(url1);
                // Skips an entry only when both the name and the path are empty, which happens for
                // an empty segment such as the middle of "a,,b". A path like "dir/" still adds an
                // entry with an empty name.
                if("".equals(fileName)&&"".equals(url1)){
                    continue;
                }
                fileList.add(file);
            }
            FileAdapter adapter = new FileAdapter(activityContext);
            fileSrcLv.setAdapter(adapter);
            adapter.refreshAdapter(fileList);
        }

		// Visibility depends on all of fileList, not just the entries added by this call.
		if (fileList.size() > 0) {
			fileSrcLv.setVisibility(View.VISIBLE);
		} else {
			fileSrcLv.setVisibility(View.GONE);
		}

	}

	
	/**
	 * 在子线程中执行请求
	 * 
	 * @param what
	 */
	public final void sendRequest(int what, String filePath) {
		// Each call starts its own thread. The pass button uses what = 1 with no file path.
		new Thread(new NoticeTaskPoster(this, filePath, what)).start();
	}

	// 消息处理
	Handler initHandler = new NoticeSendResultHandler(this);

	Handler uploadHandler = new NoticeAuditResultHandler(this);

	final class DeptResponseListener extends MessageReceiver {
		@Override
		public final void onSuccess(int what, boolean end, Serializable serial)
				throws NullPointerException {
			DeptResp resp = (DeptResp) serial;

			if (what == PullToRefreshBase.Mode.PULL_FROM_START.ordinal()) {
				List<Dept> githubUsers = resp.getRespList();
				// The first department becomes the default selection, so the response is expected
				// to hold at least one entry.
				selectedDept = githubUsers.get(0);
				spinnerAdapter.setDepts(githubUsers);
			}

			// Hides the loading dialog whatever "what" came back.
			loadingDialog.hidden();
		}

		@Override
		public final void processError(Exception e) {

		}
	}

	
	
	/**
	 * onItemClick sends what = 10 here while composing.
	 */
	Handler listHandler = new NoticeFileResultHandler(this);

	final class SmsReceiver extends BroadcastReceiver {

		private String tag = "AutSMS";

		public SmsReceiver() {

		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if ("android.provider.Telephony.SMS_RECEIVED".equals(intent
					.getAction())) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// The "pdus" extra holds one raw PDU per message part, and each is decoded
					// separately.
					Object[] pdus = (Object[]) bundle.get("pdus");
					SmsMessage[] messages = new SmsMessage[pdus.length];
					for (int i = 0; i < messages.length; i++) {

						messages[i] = SmsMessage
								.createFromPdu((byte[]) pdus[i]);
					}
					for (SmsMessage message : messages) { // 一般只有一个
						String msgBody = message.getMessageBody();
						String sender = message.getOriginatingAddress();
						Date sentDate = new Date(
								message.getTimestampMillis());
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String dateText = dateFormat.format(sentDate);
						// Only texts from this one sender are treated as verification codes.
						if ("10600000000".equals(sender)) {
							// Strips every non-digit character. For example, "code: 4821." becomes
							// "4821", which is sent to smsHandler as the message object.
							Pattern repP = Pattern.compile("[^0-9]");
							Matcher m = repP.matcher(msgBody);
							String number = m.replaceAll("").trim();
							android.os.Message xx = smsHandler.obtainMessage();
							xx.obj = number;
							smsHandler.sendMessage(xx);
						}

					}
				}
			}
		}
	}

	/**
	 * Opens the file with whatever app handles its MIME type. NEW_TASK is added because the intent
	 * is started through activityContext.
	 */
	final void openFile(File f) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// 设置intent的Action属性
		intent.setAction(Intent.ACTION_VIEW);
		// 获取文件file的MIME类型
		String type = FileUtils.getMimeType(f);
		// 设置intent的data和Type属性。
		intent.setDataAndType(Uri.fromFile(f), type);
		// 跳转
		activityContext.startActivity(intent);
	}

	/**
	 * Registered in initContentView and unregistered in onDestroy.
	 */
	SmsReceiver smsReceiver = new SmsReceiver();

	Handler smsHandler = new NoticeStatusHandler(this);

	/**
	 * Picks the action by comparing the clicked view's identity against the injected fields.
	 */
	@Override
	public void onClick(View v) {
		if (v == backBtn || v==backBtnText) {
			NoticeArgumentCreatActivity.this.finish();

		} else if (v == picBtn) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("添加图片").setItems(new String[] { "拍照", "选择图库" },
					new NoticeImageSourceListener(this));
			builder.show();
		} else if (v == fileBtn) {

			// The picker uses request code 3000, which onActivityResult turns into an attachment
			// entry.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			try {
				startActivityForResult(
						Intent.createChooser(intent, "请选择一个要上传的文件"),
						3000);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "请安装文件管理器", Toast.LENGTH_SHORT).show();

			}

		}else if(v==sendObjectTv){	
			// Both audiences start checked. The listeners share the initChoiceSets array, so
			// toggles made in the dialog are what the confirm listener reads, along with str.
			final String[] items={"专网用户","游客"};
			final boolean initChoiceSets[]={true,true};
			final StringBuilder str=new StringBuilder();
			new AlertDialog.Builder(activityContext)
			.setTitle("复选框")
			.setMultiChoiceItems(items, initChoiceSets,
				new NoticeMultiChoiceListener(this, initChoiceSets))
			.setPositiveButton("确定",
			new NoticeSelectionConfirmListener(this, initChoiceSets, str, items))
			.setNegativeButton("取消", null)
			.show();
		}else if(v==spinnerLayout||v==spinner){
			// Repeats the department request from loadDeptTree, so tapping the selector reloads
			// the list through the same callback.
			HttpGet request = HttpUtils.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/notice/dept/tree");
			ServerBeansGetterTask<DeptResp> getTask = new ServerBeansGetterTask<DeptResp>(DeptResp.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), deptCallback);
			getTask.execute(request);
		}else if(v==addBtn){
			// Checks the fields in order and stops at the first empty one with a toast. The code
			// is checked only in compose mode, where message is null.
			if(messagePosition==10||messagePosition==1){
				if (message==null&&StringUtils.isEmpty(checkCodeEt.getText().toString())) {
					ToastUtils.showToast(activityContext,"请填写验证码...");
					return;
				} else if (StringUtils.isEmpty(titleEt.getText().toString())) {
					ToastUtils.showToast(activityContext,"请填公告标题");
					return;
				} else if (StringUtils.isEmpty(messageEt.getText().toString())) {
					ToastUtils.showToast(activityContext,"请填写公告内容");
					return;
				}
				// The dialog is shown before the worker starts, so NoticeSendRunnable's result
				// path is where it gets dismissed.
				loadingDialog.show("正在上传...");
				
				new Thread(new NoticeSendRunnable(this)).start();
			}else{
				// In other modes this button shows the step trail instead, passing the message and
				// the current mode along.
				HomeFragment.selectedIndex=1;
				Intent intent = new Intent();
				intent.setClass(activityContext,MessageStepListActivity.class);
				intent.putExtra("key_message_entity", message);
				intent.putExtra("key_4_message_position", messagePosition);
				startActivity(intent);
			}
			
		}else if(v==backButton){
			// Asks for a return reason; NoticeTitleInputListener receives the edit text to read it
			// on confirm.
			final View textEntryView = getLayoutInflater().inflate(R.layout.creat_group_name_view,(ViewGroup)findViewById(R.id.dialog));
			final EditText etname = (EditText) textEntryView.findViewById(R.id.etname);
			TextView tvname = (TextView) textEntryView.findViewById(R.id.tvname);
			tvname.setText("退回原因：");
			AlertDialog.Builder ad1 = new AlertDialog.Builder(activityContext);
			ad1.setTitle("审核消息");
			ad1.setView(textEntryView);
			ad1.setPositiveButton("确认", new NoticeTitleInputListener(this, etname));
			ad1.setNegativeButton("取消", new NoticeDialogDismissListener(this));
			ad1.show();

		}else if(v==passBtn){
			sendRequest(1, null);
		}else if(v==checkCodeTv){// 获取验证码
            // Requests the SMS code with a synchronous post inside the click handler. nullToEmpty
            // lets a missing respCode count as failure, and an AppException is only logged.
            JSONObject obj = null;
            try {
                obj = JSON
                        .parseObject(HttpUtils.postForString("http://203.0.113.10:8080/sms/rest/notice/sendMessager/sendSms",
                                null, null));
                String sendSmsStatus = obj.getString("respCode");
                if (StringUtils.nullToEmpty(sendSmsStatus).contains("success")) {
                    Toast.makeText(activityContext, "正在获取验证码，请稍等...",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activityContext, "验证码获取失败，请重新获取",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
		
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Uri uri;
		switch (requestCode) {
		// Gallery result: a stream that decodes to null keeps the previous picture.
		case 1:
			if (intent == null) {
				return;
			}
			uri = intent.getData();
			ContentResolver cr = getContentResolver();
			try {
				Bitmap selectedBitmap = BitmapFactory.decodeStream(cr
						.openInputStream(uri));
				picBitmap = selectedBitmap;
				if (picBitmap != null) {
					picSrcIv.setImageBitmap(picBitmap);
				}
			} catch (FileNotFoundException e) {
				Log.e("Exception", e.getMessage(), e);
			}
			break;
		// Camera result: the picture is the bitmap in the "data" extra. Falling into 3000 also
		// treats getData as an attachment; when it is null, getPath throws and the catch there
		// adds nothing.
		case 3023:// 拍照结果
			if (intent == null) {
				return;
			}
			picBitmap = (Bitmap) intent.getParcelableExtra("data");
			if (picBitmap != null) {
				picSrcIv.setImageBitmap(picBitmap);
			}
			// 没有 break，继续执行下面的分支
		case 3021:
			if (intent == null) {
				return;
			}
			picBitmap = (Bitmap) intent.getParcelableExtra("data");
			if (picBitmap != null) {
				picSrcIv.setImageBitmap(picBitmap);
			}
			// 没有 break，继续执行下面的分支
		case 3000: {
			if (intent == null) {
				return;
			}
			uri = intent.getData();
			try {

				String fileUrl = uri.getPath();
				Log.i("xx", "url" + fileUrl);
				String fileName = fileUrl.substring(
						fileUrl.lastIndexOf("/") + 1); // 获取文件名
				FileEntity file = new FileEntity();
				file.setFileName(fileName);
				file.setFileUrl(fileUrl);
				fileList.add(file);
				FileAdapter adapter = new FileAdapter(activityContext);
				fileSrcLv.setAdapter(adapter);
				adapter.refreshAdapter(fileList);
				fileSrcLv.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		default:
			break;
		}
		// The early returns on a null intent skip this super call.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.notice_argument_view);
		activityContext = this;
		// 注册短信接收
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Priority 1000 puts this receiver ahead of lower-priority ones. The permission argument
		// accepts broadcasts only from senders that hold BROADCAST_SMS.
		filter.setPriority(1000);
		registerReceiver(smsReceiver, filter,
				android.Manifest.permission.BROADCAST_SMS, null);

	}

	@Override
	public void initData() {
		fileSrcLv.setOnItemClickListener(this);
		picSrcIv.setOnClickListener(this);
		// The extra must be present and must be an Integer; otherwise the cast or unboxing throws.
		messagePosition = (Integer) getIntent().getExtras().get(
				"key_4_message_position");
		//0可以看到流程；1可以填写审核信息，读取退回原因；10可以手机短信验证并且可以提交你要发送的信息（发送、附件、图片）
		// if NoticeMessage pending or rejeted 10 means send Message ; 0 means
		// read only ; 1 means pendding message;
		if (messagePosition == 10) {
			operationLayout.setVisibility(View.GONE);
			loadDeptTree();
		} else {
			// Every mode except 10, including values other than 0 and 1, reads
			// HomeFragment.pendingMessage, so the caller must set it first.
			message = HomeFragment.pendingMessage;
			if (messagePosition == 0) {
				titleEt.setEnabled(false);
				messageEt.setEnabled(false);
				titleEt.setFocusable(false);
				messageEt.setFocusable(false);
				fileBtn.setClickable(false);
				picBtn.setClickable(false);
				fillMessageData();
				// Disables editing and turns addBtn into the trail button that opens
				// MessageStepListActivity.
				addBtn.setText("轨迹");
				titleTv.setText("通知公告");
				operationLayout.setVisibility(View.GONE);
				
				spinnerTv.setVisibility(View.VISIBLE);	
				spinnerTv.setText(message.getAccessName());
				spinner.setVisibility(View.GONE);
				spinnerTv.setClickable(false);
				spinner.setClickable(false);
				spinnerLayout.setClickable(false);
				
				checkCodeLayout.setVisibility(View.GONE);
				checkCodeTv.setVisibility(View.GONE);
				fileBtn.setVisibility(View.GONE);
				rpGroup.setClickable(false);
				yesRadio.setClickable(false);
				noRadio.setClickable(false);
				
			}else if (messagePosition == 1) {
				checkCodeLayout.setVisibility(View.GONE);
				checkCodeTv.setVisibility(View.GONE);
				addBtn.setText("修改");
				fillMessageData();
				loadDeptTree();
				// Shows the return reason from the first approval record. An empty list leaves
				// adviseTv as it was.
				List<FlowApproved> fls = message.getList();
				if(fls.size()>0){
					FlowApproved fa =  fls.get(0);
					String adv = fa.getApprovedContent();
					if(StringUtils.isNotEmpty(adv)){
						adviseTv.setText(adv);
						adviseTv.setVisibility(View.VISIBLE);
					}else{
						adviseTv.setVisibility(View.GONE);
					}
				}
		
			}
			
			// setChecked also fires RadioCheckListener. Any other value leaves both buttons
			// unchecked and isSendMsg at its default.
			if("true".equals(message.getIsSendMsg())){
				isSendMsg="true";
				yesRadio.setChecked(true);
			}else if("false".equals(message.getIsSendMsg())){
				isSendMsg="false";
				noRadio.setChecked(true);
			}
			
			if (hideOperation) {
				operationLayout.setVisibility(View.GONE);
			}
			if (approvalMode) {
				operationLayout.setVisibility(View.VISIBLE);
				completeUrl = "http://203.0.113.10:8080/sms/rest/notice/aprovedMessager/complete/";
				messageId = message.getId();
				checkCodeLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void initListener() {
		super.initListener();
		// Created here because loadDeptTree's callback and the send path both use loadingDialog.
		loadingDialog = new LoadingDialogView(activityContext, "正在加载...");
		backBtn=(TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		rpGroup = (RadioGroup) super.findViewById(R.id.rp);
		yesRadio = (RadioButton) super.findViewById(R.id.yes);
		noRadio = (RadioButton) super.findViewById(R.id.no);
		rpGroup.setOnCheckedChangeListener(new RadioCheckListener());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
	}

	/**
	 * In mode 10, fileList entries come only from local picks and are handed to listHandler. Other
	 * modes download the file on a worker thread.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedFile = fileList.get(position);
		if (messagePosition == 10) {
			listHandler.sendEmptyMessage(10);
		} else {
			new Thread(new NoticeFileDownloader(this)).start();
		}

	}
}
