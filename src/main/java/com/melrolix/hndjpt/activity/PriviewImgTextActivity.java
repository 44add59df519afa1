/*
 * Previews a message's title, content, target name, time and image, taking them from one of two
 * sources chosen by the key_4_message_position extra. The value 10 means a draft sent in the
 * intent as a PriviewEntity plus optional bitmap bytes. Any other value reads the saved message
 * from HomeFragment.pendingMessage, parses its deptIds JSON for a name and loads its picture over
 * HTTP. The step-line button opens MessageStepListActivity with the message and the same position.
 */
package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.PriviewEntity;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class PriviewImgTextActivity extends BaseActivity implements View.OnClickListener {

	TextView backBtn;
	@ViewInject(id = R.id.backBtnText, click = "onClick")
	TextView backBtnText;
	@ViewInject(id = R.id.title)
	TextView titleView;
	@ViewInject(id = R.id.titleTv)
	TextView titleTv;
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
	PriviewEntity entity;
	Context context;
	Message message;
	/**
	 * The default of 10 is overwritten in initData by the intent extra.
	 */
	int position = 10;

	@Override
	public void initContentView() {
		setContentView(R.layout.priview_img_text_view);
		context = this;

	}

	@Override
	public void initData() {
		super.initData();
		// The extra is cast to Integer and unboxed, so the launching screen must supply it.
		position = (Integer) this.getIntent().getExtras().get("key_4_message_position");
		if (position == 10) {
			entity = (PriviewEntity) this.getIntent().getExtras().getSerializable("PriviewEntity");
			if(StringUtils.isNotEmpty(entity.getTitle())){
				// Each </br> tag becomes a line break; for example, a</br>b is shown as two lines.
				titleView.setText(entity.getTitle().replace("</br>", "\n"));
			}
			contentTv.setText(entity.getContent().replace("</br>", "\n"));
			objNameTv.setText(entity.getObjName());
			// Any bytes sent are decoded with BitmapFactory; without the extra, the image view
			// keeps its layout default.
			byte[] buf = this.getIntent().getByteArrayExtra("bitmap");
			if (buf != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
				srcImage.setImageBitmap(bitmap);
			}
		} else {
			message = HomeFragment.pendingMessage;
			// deptIds may be empty or null, in which case the parse gives null and no name is shown.
			DeptAndMemberEntity entity = JSON.parseObject(message.getDeptIds(), DeptAndMemberEntity.class);

			if(StringUtils.isNotEmpty(message.getTitle())){
				titleView.setText(message.getTitle().replace("</br>", "\n"));
			}
			if(StringUtils.isNotEmpty(message.getContent())){
				contentTv.setText(message.getContent().replace("</br>", "\n"));
			}
			if (entity != null) {
				objNameTv.setText(entity.getName());
			}
			// createTime holds epoch milliseconds as a string; it is parsed into a Date and shown
			// to the minute.
			timeTv.setText(DateUtils.format(new Date(Long.parseLong(message.getCreateTime())), "yyyy-MM-dd HH:mm"));
			String url = "http://203.0.113.10:8080/sms";
			// The image URL is the server base path followed by getPicList.
			Picasso.with(context).load(url + message.getPicList()).into(srcImage);
			stepLineBtn.setVisibility(View.VISIBLE);
			// For text-only messages, the title is replaced with a fixed placeholder and the image
			// is hidden.
			if ("文字".equals(message.getMsgType())) {
				titleView.setText("无标题");
				srcImage.setVisibility(View.GONE);
			}

			titleTv.setText("查看分类信息");

		}
		// The static needRefresh flag on MessageAllListActivity hides the step-line button in both
		// modes.
		if (MessageAllListActivity.needRefresh) {
			stepLineBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		backBtn = (TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn || v == backBtnText) {
			finish();
		} else if (v == stepLineBtn) {
			Intent intent = new Intent();
			intent.setClass(context, MessageStepListActivity.class);
			intent.putExtra("key_message_entity", message);
			intent.putExtra("key_4_message_position", position);
			this.startActivity(intent);
		}
	}

}
