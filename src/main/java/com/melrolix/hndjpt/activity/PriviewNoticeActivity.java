/*
 * Previews a notice in the same two modes as the image-text preview, keyed by
 * key_4_message_position: 10 reads a PriviewEntity and a bitmap from the intent, and any other
 * value reads HomeFragment.pendingMessage. For a saved notice it shows the title, content and
 * time, and loads the picture with a fallback drawable. The step-line button is shown only to
 * notice publishers or approvers. The comma-separated attachment field is split into FileEntity
 * rows for fileListView; tapping a row runs FileDownloadTask on a new thread, and openFile opens a
 * local file through an ACTION_VIEW intent.
 */
package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.FileAdapter;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;
import com.melrolix.hndjpt.entity.FileEntity;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.PriviewEntity;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.FileUtils;
import com.melrolix.hndjpt.utils.RoleChecker;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.views.NoScrollListView;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PriviewNoticeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	TextView backBtn;
	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backBtnText;
	@ViewInject(id = R.id.titleTv)
	TextView titleTv;
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(id = R.id.contentTv)
	TextView contentTv;
	@ViewInject(id = R.id.timeTv)
	TextView timeTv;
	@ViewInject(id = R.id.objNameTv)
	TextView objNameTv;
	@ViewInject(id = R.id.srcIv)
	ImageView srcImage;
	@ViewInject(id = R.id.step_line_tv, click = "onClick")
	TextView stepLineBtn;
	@ViewInject(id = R.id.file_src_lv, click = "onItemClick")
	NoScrollListView fileListView;// 附件列表
	PriviewEntity entity;
	Context context;
	Message message;
	FileEntity fileEntity;
	List<FileEntity> fileList = new ArrayList<FileEntity>();
	int position = 10;
	Handler handler = new PreviewNoticeHandler(this);

	/**
	 * The MIME type from FileUtils.getMimeType goes on the intent, so it decides which installed
	 * apps are offered to open the file.
	 */
	final void openFile(File f) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Set File intent action

		intent.setAction(Intent.ACTION_VIEW);
		// Get URI and MIME type of file

		String type = FileUtils.getMimeType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		context.startActivity(intent);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.priview_img_text_view);
		context = this;

	}

	@Override
	public void initData() {
		super.initData();
		// The extra is unboxed here, so callers must supply key_4_message_position; the value 10
		// selects the intent-entity mode.
		position = (Integer) this.getIntent().getExtras().get("key_4_message_position");
		titleTv.setText("通知公告");
		if (position == 10) {
			entity = (PriviewEntity) this.getIntent().getExtras().getSerializable("PriviewEntity");
			if ("文字".equals(message.getMsgType())) {
				title.setText("无标题");
				srcImage.setVisibility(View.GONE);
			}
			title.setText(entity.getTitle());
			// Draft content is rendered as HTML through Html.fromHtml, while the saved-notice
			// branch only swaps </br> for newlines.
			contentTv.setText(Html.fromHtml(entity.getContent()));
			byte[] buf = this.getIntent().getByteArrayExtra("bitmap");
			if (buf != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
				srcImage.setImageBitmap(bitmap);
			}
		} else {

			message = HomeFragment.pendingMessage;
			DeptAndMemberEntity entity = null;
			if (StringUtils.isNotEmpty(message.getDeptIds())) {
				entity = JSON.parseObject(message.getDeptIds(), DeptAndMemberEntity.class);
			}
			title.setText(message.getTitle());
			contentTv.setText(message.getContent().replace("</br>", "\n"));
			// createTime is epoch milliseconds stored as a string and is shown as a date and time
			// to the minute.
			timeTv.setText(DateUtils.format(new Date(Long.parseLong(message.getCreateTime())), "yyyy-MM-dd HH:mm"));
			objNameTv.setVisibility(View.GONE);
			// The picture path is appended to the server base URL; if loading fails, Picasso shows
			// the videoloading drawable.
			Picasso.with(context).load("http://203.0.113.10:8080/sms" + message.getPicList()).error(R.drawable.videoloading).into(srcImage);
			boolean canPublish = RoleChecker.isSmsNoticeManager();
			boolean canAudit = RoleChecker.isNoticeApprover();
			if (canPublish || canAudit) {
				stepLineBtn.setVisibility(View.VISIBLE);
			} else {
				stepLineBtn.setVisibility(View.GONE);
			}

			if (message.getAttachment() != null) {
				// Each comma-separated entry becomes one row named by the text after its last
				// slash. For example, files/a/report.pdf gives report.pdf, and an entry with no
				// slash keeps its full text as the name.
				String[] array = message.getAttachment().split(",");
				for (int i = 0; i < array.length; i++) {
					String Url = array[i];
					String name = Url.substring(Url.lastIndexOf("/") + 1);
					FileEntity fileEntity = new FileEntity();
					fileEntity.setFileName(name);
					fileEntity.setFileUrl(Url);
					if (!"".equals(name) || !"".equals(Url)) {
						fileList.add(fileEntity);
					}
				}
				FileAdapter adapter = new FileAdapter(context);
				fileListView.setAdapter(adapter);
				adapter.refreshAdapter(fileList);
			}
			// The attachment list is shown only when at least one row was added, which also covers
			// a null attachment field.
			if (fileList.size() > 0) {
				fileListView.setVisibility(View.VISIBLE);
			} else {
				fileListView.setVisibility(View.GONE);
			}
		}

		objNameTv.setText(message.getAccessName());

	}

	@Override
	public void initListener() {
		super.initListener();
		backBtn = (TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		fileListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn || v == backBtnText) {
			finish();
		} else if (v == stepLineBtn) {
			// selectedIndex is set to 1 before the step list opens, just as the notice list's add
			// button does.
			HomeFragment.selectedIndex = 1;
			Intent intent = new Intent();
			intent.setClass(context, MessageStepListActivity.class);
			intent.putExtra("key_message_entity", message);
			intent.putExtra("key_4_message_position", position);
			this.startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the tapped row in fileListView; FileDownloadTask runs the download on its
		// own thread, off the main thread.
		new Thread(new FileDownloadTask(this, position)).start();
	}

}
