/*
 * Binds Message items into notice_argument_list_item_view rows through the BaseListAdapter hooks.
 * NoticeHolder caches the title, date, image and creator views, and bindViewHolder fills them from
 * each message. The title has "</br>" turned into line breaks. The creation time, a millisecond
 * count held as a string, is shown as yyyy-MM-dd HH:mm.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 通知通告列表
 * 
 */
public final class NoticeListAdapter extends BaseListAdapter {

	public NoticeListAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public final View createItemView(final LayoutInflater inflater) {
		return inflater.inflate(R.layout.notice_argument_list_item_view, null);
	}

	@Override
	public final ItemViewHolder createViewHolder(final View view) {
		return new NoticeHolder(view);
	}

	/**
	 * 通告列表行信息Holder 信息标题 发布日期，列表图片，信息来源
	 * 
	 */
	final class NoticeHolder extends ItemViewHolder {
		TextView titleView; // 标题
		TextView dateView; // 发布日期
		ImageView imageView;
		TextView creatorView; // 信息来源

		public NoticeHolder(View view) {
			super(view);
			titleView = (TextView) findView(R.id.title);
			dateView = (TextView) findView(R.id.dateTime);
			imageView = (ImageView) findView(R.id.img);
			creatorView = (TextView) findView(R.id.creater);
		}

	}

	@Override
	public final void bindViewHolder(final ItemViewHolder holder, final int position, final Serializable item) {
		Message message = (Message) item;
		NoticeHolder noticeHolder = (NoticeHolder) holder;
		if (StringUtils.isNotEmpty(message.getTitle())) {
			// Converts HTML line breaks to newlines; an empty title clears the recycled text.
			noticeHolder.titleView.setText(message.getTitle().replace("</br>", "\n"));
		} else {
			noticeHolder.titleView.setText("");
		}
		// A null creation time leaves the date view unchanged; a non-numeric one makes
		// Long.parseLong throw NumberFormatException.
		if (message.getCreateTime() != null) {
			Date date = new Date(Long.parseLong(message.getCreateTime()));
			String dateString = DateUtils.format(date, "yyyy-MM-dd HH:mm");
			noticeHolder.dateView.setText(dateString);
		}

		// The creator is set as is, so a null creator shows as empty text.
		noticeHolder.creatorView.setText(message.getCreator());

	}

}
