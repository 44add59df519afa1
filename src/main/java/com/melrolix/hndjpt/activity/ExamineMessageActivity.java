package com.melrolix.hndjpt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class ExamineMessageActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.titleTv)	TextView titleView;
	@ViewInject(id = R.id.line, click="onClick")TextView lineView;		//审核过程
	@ViewInject(id = R.id.contentTv)TextView contentView;
	@ViewInject(id = R.id.timeTv)	TextView timeView;
	@ViewInject(id = R.id.srcIv)	ImageView sourceImage;			//消息图片
	@ViewInject(id = R.id.back ,click="onClick")		Button backButton; 			//退回按钮
	@ViewInject(id = R.id.pass,click="onClick")		Button passButton;				//通过按钮
	@ViewInject(click="onClick",id = R.id.backBtnText)TextView backBtnText;
	
	TextView backBtn;
	Message message ;
	String messageId="0ecc7b21950d4770b9e735dbc73ac9ea";
	String approveUrl;
	Context context;
	int position=0;

	@Override
	public void initData() {
		super.initData();
		message = HomeFragment.pendingMessage;
		messageId=message.getId();
		titleView.setText(message.getTitle());
		if (StringUtils.isNotEmpty(message.getContent())) {
			contentView.setText(message.getContent().replace("</br>", "\n"));
		}
		timeView.setText(DateUtils.format(new Date(Long.parseLong(message.getCreateTime())),
				"yyyy-MM-dd HH:mm"));
		byte[] bis = getIntent().getByteArrayExtra("bitmap");
		if(bis!=null){
			Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
			sourceImage.setImageBitmap(bitmap);
		}
		if("文字".equals(message.getMsgType())){
			titleView.setText("无标题");
			sourceImage.setVisibility(View.GONE);
		}
		if(message.getPicList()!=null&&!"".equals(message.getPicList())){
			Picasso.with(context)
			.load("http://203.0.113.10:8080/sms"+message.getPicList())
			.into(sourceImage);
		}else{
			sourceImage.setVisibility(View.GONE);
		}
		approveUrl="http://203.0.113.10:8080/sms/rest/aprovedMessager/complete/";
	}

	@Override
	public void initListener() {
		super.initListener();
		backBtn= (TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.examine_message_view);
		context=this;
	}

	@Override
	public void onClick(View v) {
		if(v==backBtn||v == backBtnText){
			this.finish();
		}else if(v == backButton){
			LayoutInflater inflater = getLayoutInflater();
			View main = inflater.inflate(R.layout.creat_group_name_view, (ViewGroup) findViewById(R.id.dialog));
			final EditText editText = (EditText) main.findViewById(R.id.etname);
			String titleText = "退回原因：";
            TextView tvName = (TextView) main.findViewById(R.id.tvname);
            tvName.setText(titleText);
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
			.setTitle("审核消息").setView(main);
			builder.setPositiveButton("确认", new ExamineConfirmListener(ExamineMessageActivity.this,editText));
			builder.setNegativeButton("取消", new DismissClickListener(ExamineMessageActivity.this));
			builder.show();
		}else if(v==passButton){
			submitApproval(1,null);
		}else if(v==lineView){
			Intent intent = new Intent();
			intent.setClass(context, MessageStepListActivity.class);
			intent.putExtra("key_message_entity",
					message);
			intent.putExtra("key_4_message_position", 0);
			startActivity(intent);
		}
	}
	
	
	Handler handler = new ExamineResultHandler(this);
	
	/**
	 *  提交审批
	 * @param flag 1表示通过
	 * @param remark 备注
	 */
	public final void submitApproval(int flag,String remark){
		new Thread(new ExamineSubmitTask(ExamineMessageActivity.this, remark, flag)).start();
	}
}
