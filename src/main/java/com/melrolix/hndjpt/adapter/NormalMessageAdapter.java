/*
 * Binds each Message row to a list item showing its title, a category label with an icon-font
 * glyph chosen from msgType, and the formatted creation time. msgType is compared with the names
 * of SMSEnum_MessageType constants. Any other value, including null, falls to 通知公告.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.SMSCommonEnum;
import com.melrolix.hndjpt.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class NormalMessageAdapter  extends BaseAdapter<Message> {
	public NormalMessageAdapter(Context context, List<Message> list2) {
		super(context, list2);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.normal_all_message_list_item_view, null);
	}

	class MessageHolder extends BaseHolder{
		TextView title = (TextView) findViewById(R.id.title);
		TextView dateTime = (TextView) findViewById(R.id.dateTime);
		ImageView img;
		TextView creater = (TextView) findViewById(R.id.creater)  ;
		TextView messageType = (TextView) findViewById(R.id.messageType);
		TextView messageTypeIcon = (TextView) findViewById(R.id.messageTypeIcon);
	
		public MessageHolder(View view) {
			super(view);
		}
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new MessageHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, Message t) {
		MessageHolder messageHolder = (MessageHolder) holder;
		messageHolder.title.setText(t.getTitle());
		
		// Calling equals on the constant's name means a null msgType matches nothing and lands in
		// the final branch.
		if(SMSCommonEnum.SMSEnum_MessageType.图文.name().equals(t.getMsgType())){
			messageHolder.messageType.setText("分类信息") ;
			messageHolder.messageTypeIcon.setText(R.string.iconfont_pic) ;
		}else if(SMSCommonEnum.SMSEnum_MessageType.文字.name().equals(t.getMsgType())){
			messageHolder.messageType.setText("便民通知") ;
			messageHolder.messageTypeIcon.setText(R.string.iconfont_message) ;
		}else if(SMSCommonEnum.SMSEnum_MessageType.调查问卷.name().equals(t.getMsgType())){
			messageHolder.messageType.setText("调查问卷") ;
			messageHolder.messageTypeIcon.setText(R.string.iconfont_edit) ;
		}else{
			messageHolder.messageType.setText("通知公告") ;
			messageHolder.messageTypeIcon.setText(R.string.iconfont_apps) ;
		}
		
		
		// createTime holds epoch milliseconds as text and is parsed with Long.parseLong. A
		// non-numeric string throws NumberFormatException, while a null time leaves the view
		// unchanged.
		if(t.getCreateTime() != null){
			messageHolder.dateTime.setText(DateUtils.formate(new Date(Long.parseLong(t.getCreateTime())), "yyyy-MM-dd HH:mm")) ;
		}
	}


}
