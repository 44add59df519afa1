/*
 * Chat-style list adapter for hotline messages. A message whose owner equals
 * DangjianMainActivity.sessionToken is view type 0 and uses the right-hand layout; any other
 * message is type 1 and uses the left-hand layout. createItemView and getItemViewType apply the
 * same owner test, so recycled rows keep matching layouts. bindViewHolder fills in the owner label
 * and avatar, the timestamp or a warning, and an optional quoted original, then attaches a
 * ReplyClickListener that hands the message to GongYiHotLineActivity.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.entity.MessageLinearBean;
import com.melrolix.hndjpt.utils.StringUtils;

import java.io.Serializable;

public final class HotLineMessageAdapter extends BaseListAdapter2 {
	public HotLineMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public final View createItemView(int position, ViewGroup parent) {
		MessageLinearBean message = (MessageLinearBean) getItemAt(position);
		// Must agree with getItemViewType; if they disagreed, a row inflated for one side could be
		// recycled for the other.
		if (DangjianMainActivity.sessionToken.equals(message.getOwnner())) {
			return inflater.inflate(R.layout.item_right_gongyi_hotline, parent, false);
		} else {
			return inflater.inflate(R.layout.item_left_gongyi_hotline, parent, false);
		}
	}

	final class MessageViewHolder extends ItemViewHolder {
		ImageView headerImage;
		Drawable defaultHeaderDrawable;
		TextView timeText;
		TextView warningText;
		TextView userIdText;
		TextView contentText;
		LinearLayout replyLayout;
		LinearLayout contentLayout;
		TextView replyContentText;
		TextView replyTitleText;

		public MessageViewHolder(View contentView) {
			super(contentView);
			headerImage = (ImageView) findView(R.id.headerImg);
			// Captured from the freshly inflated layout so that bind can restore it after the row
			// has shown the hotline avatar.
			defaultHeaderDrawable = headerImage.getDrawable();
			timeText = (TextView) findView(R.id.time);
			warningText = (TextView) findView(R.id.warning);
			userIdText = (TextView) findView(R.id.userId);
			contentText = (TextView) findView(R.id.content);
			replyContentText = (TextView) findView(R.id.replyContent);
			replyTitleText = (TextView) findView(R.id.replyTitle);
			replyLayout = (LinearLayout) findView(R.id.replyLinear);
			contentLayout = (LinearLayout) findView(R.id.contentLinear);
		}
	}

	@Override
	public final ItemViewHolder createViewHolder(View contentView) {
		return new MessageViewHolder(contentView);
	}

	@Override
	public final void bindViewHolder(ItemViewHolder _holder, int position,
									 Serializable item) {
		MessageLinearBean m = (MessageLinearBean) item;
		MessageViewHolder holder = (MessageViewHolder) _holder;
		holder.contentText.setText(m.getContent());
		// The "gyrx" owner gets a fixed label and its own avatar; every other owner shows the raw
		// owner string.
		if ("gyrx".equals(m.getOwnner())) {
			holder.userIdText.setText("巩义热线");
			holder.headerImage.setImageResource(R.drawable.gongyirexian_head);
		} else {
			holder.userIdText.setText(m.getOwnner());
			// Reset explicitly because a recycled row may still hold the hotline avatar.
			holder.headerImage.setImageDrawable(holder.defaultHeaderDrawable);
		}
		if (getItemViewType(position) == 0) {
			// Own messages with no time show the warning instead; INVISIBLE keeps the space of the
			// time slot.
			if (StringUtils.isNotEmpty(m.getTime())) {
				holder.timeText.setText(m.getTime());
				holder.timeText.setVisibility(View.VISIBLE);
				holder.warningText.setVisibility(View.GONE);
			} else {
				holder.timeText.setVisibility(View.INVISIBLE);
				holder.warningText.setVisibility(View.VISIBLE);
			}
		} else if (1 == getItemViewType(position)) {
			holder.timeText.setText(m.getTime());
			holder.timeText.setVisibility(View.VISIBLE);
			holder.warningText.setVisibility(View.GONE);
		}
		MessageLinearBean originalMessage = m.getOriginal();
		// The quote is shown only when an original exists and has a non-empty id; both other paths
		// hide it, so a recycled row does not keep an old quote.
		if (originalMessage != null) {
			if (StringUtils.isNotEmpty(originalMessage.getId())) {
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.replyTitleText.setText("引用 <" + originalMessage.getOwnner() + "> 于 " + originalMessage.getTime()
						+ " 的话:");
				holder.replyContentText.setText(originalMessage.getContent());
			} else {
				holder.replyLayout.setVisibility(View.GONE);
			}
		} else {
			holder.replyLayout.setVisibility(View.GONE);
		}
		// A new listener is created on each bind and captures this row's message.
		holder.contentLayout.setOnClickListener(new ReplyClickListener(HotLineMessageAdapter.this, m));
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts, matching the 0 and 1 that getItemViewType returns.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		MessageLinearBean message = (MessageLinearBean) data.get(position);
		return DangjianMainActivity.sessionToken.equals(message.getOwnner()) ? 0 : 1;
	}
}
