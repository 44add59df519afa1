/*
 * Binds Message items into normal_all_message_list_item_view rows through the BaseListAdapter
 * hooks. createItemView inflates a row, createViewHolder caches its text views in a MessageHolder,
 * and bindViewHolder fills them for each position. The message type picks the type label and icon,
 * and for text messages the content replaces the title. Titles and content have "</br>" turned
 * into line breaks, and the creation time, a millisecond count held as a string, is shown as
 * yyyy-MM-dd HH:mm.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.SMSCommonEnum;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 信息列表的适配器，展示系统通知和分类信息列表
 * 
 */
public final class MessageListAdapter2 extends BaseListAdapter {
	public MessageListAdapter2(Context context, List list) {
		super(context, list);
	}

	@Override
	public final View createItemView(final LayoutInflater inflater) {
		return inflater.inflate(R.layout.normal_all_message_list_item_view, null);
	}

	@Override
	public final ItemViewHolder createViewHolder(final View view) {
		return new MessageHolder(view);
	}

	/**
	 * 信息列表行信息Holder 信息标题 发布日期，信息来源，信息类型
	 * 
	 */
	final class MessageHolder extends ItemViewHolder {
		TextView titleView; // 标题
		TextView dateView; // 发布日期
		TextView creatorView; // 信息来源
		TextView typeView; // 信息类型
		TextView typeIconView; // 信息类型icon

		public MessageHolder(View view) {
			super(view);
			titleView = (TextView) findView(R.id.title);
			dateView = (TextView) findView(R.id.dateTime);
			creatorView = (TextView) findView(R.id.creater);
			typeView = (TextView) findView(R.id.messageType);
			typeIconView = (TextView) findView(R.id.messageTypeIcon);
		}

	}

	@Override
	public final void bindViewHolder(final ItemViewHolder holder, final int position, final Serializable item) {
		Message message = (Message) item;
		MessageHolder messageHolder = (MessageHolder) holder;
		// A blank title clears the text a recycled row last showed.
		if (!StringUtils.isBlank(message.getTitle())) {
			// For example, "Line one</br>Line two" shows on two lines.
			messageHolder.titleView.setText(message.getTitle().replace("</br>", "\n"));
		} else {
			messageHolder.titleView.setText("");
		}
		// Types are matched by enum constant name; a null or unknown type falls through to the
		// last branch.
		if (SMSCommonEnum.SMSEnum_MessageType.图文.name().equals(message.getMsgType())) {
			messageHolder.typeView.setText("分类信息");
			messageHolder.typeIconView.setText(R.string.iconfont_pic);
		} else if (SMSCommonEnum.SMSEnum_MessageType.文字.name().equals(message.getMsgType())) {
			messageHolder.typeView.setText("便民通知");
			messageHolder.typeIconView.setText(R.string.iconfont_message);
			if (!StringUtils.isBlank(message.getContent())) {
				// Content replaces the title set above only when it is not blank; otherwise the
				// title stays.
				messageHolder.titleView.setText(message.getContent().replace("</br>", "\n"));
			}
		} else if (SMSCommonEnum.SMSEnum_MessageType.调查问卷.name().equals(message.getMsgType())) {
			messageHolder.typeView.setText("调查问卷");
			messageHolder.typeIconView.setText(R.string.iconfont_edit);
		} else {
			messageHolder.typeView.setText("通知公告");
			messageHolder.typeIconView.setText(R.string.iconfont_apps);
		}
		// With no creation time the date view is left as it was; a non-numeric value makes
		// Long.parseLong throw NumberFormatException.
		if (message.getCreateTime() != null) {
			Date date = new Date(Long.parseLong(message.getCreateTime()));
			String dateString = DateUtils.format(date, "yyyy-MM-dd HH:mm");
			messageHolder.dateView.setText(dateString);
		}
	}

}
