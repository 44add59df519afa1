/*
 * Shows messages as list rows with a type label and icon, a body excerpt, a status badge, creation
 * time and creator; in audit mode, rows that failed review get a delete button. Delete runs
 * DeleteClickListener, then showDeleteConfirm, then DeleteConfirmListener's HTTP call, then
 * handler what 0. A tap on the creator runs SenderClickListener, then loadSenderDept, then the
 * deptName field, then handler what 1, which shows a dialog. The helper classes reach back through
 * the package-private handler, context and deptName.
 */
package com.melrolix.hndjpt.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.SMSCommonEnum.SMSEnum_MessageStatus;
import com.melrolix.hndjpt.entity.SMSCommonEnum.SMSEnum_MessageType;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 消息列表
 */
public final class MessageListAdapter extends BaseListAdapter {
	// 是否是审核信息 true 审核信息 false 我发送信息
	boolean isAudit = true;
	/**
	 * Holds the last fetched sender department, shared by all rows, so each lookup overwrites the
	 * one before.
	 */
	String deptName;
	/**
	 * Created as a field initialiser, so it is tied to the thread that constructs the adapter.
	 */
	Handler handler = new MessageHandler(this);

	public MessageListAdapter(Context value1, List<Message> value2, boolean isAudit) {
		super(value1, value2);
		this.isAudit = isAudit;
	}

	@Override
	public View createItemView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.message_list_item, null);
	}

	@Override
	public ItemViewHolder createViewHolder(View view) {
		return new MessageHolder(view);
	}

	/**
	 * Builds a fresh dialog on each call, owned by the given context: confirm hands this message
	 * to DeleteConfirmListener, and cancel only dismisses.
	 */
	protected void showDeleteConfirm(Context context, final Message message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确认删除吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DeleteConfirmListener(this,message));
		builder.setNegativeButton("取消", new CancelDialogListener(this));
		builder.create().show();
	}

	@Override
	public void bindViewHolder(ItemViewHolder holder, int position, Serializable item) {
		Message msg = (Message) item;
		MessageHolder msgHolder = (MessageHolder) holder;
		msgHolder.titleView.setText("");
		// The type is matched against enum constant names: 图文 and 调查问卷 show the title, 文字 and 通知公告
		// show the content, and any other or null type falls to the last branch with the apps icon
		// and the title.
		if (SMSEnum_MessageType.图文.name().equals(msg.getMsgType())) {
			msgHolder.messageTypeView.setText("分类信息");
			msgHolder.messageTypeIconView.setText(R.string.iconfont_pic);
			// When the text is empty the title stays blank, also on a recycled row.
			if (!StringUtils.isEmpty(msg.getTitle())) {
				// "</br>" becomes a line break, so "A</br>B" shows as two lines, A and B.
				msgHolder.titleView.setText(msg.getTitle().replace("</br>", "\n"));
			}
		} else if (SMSEnum_MessageType.文字.name().equals(msg.getMsgType())) {
			msgHolder.messageTypeView.setText("便民通知");
			msgHolder.messageTypeIconView.setText(R.string.iconfont_message);
			if (!StringUtils.isEmpty(msg.getContent())) {
				msgHolder.titleView.setText(msg.getContent().replace("</br>", "\n"));
			}
		} else if (SMSEnum_MessageType.调查问卷.name().equals(msg.getMsgType())) {
			msgHolder.messageTypeView.setText("调查问卷");
			msgHolder.messageTypeIconView.setText(R.string.iconfont_edit);
			if (!StringUtils.isEmpty(msg.getTitle())) {
				msgHolder.titleView.setText(msg.getTitle().replace("</br>", "\n"));
			}
		} else if (SMSEnum_MessageType.通知公告.name().equals(msg.getMsgType())) {
			msgHolder.messageTypeView.setText("通知公告");
			msgHolder.messageTypeIconView.setText(R.string.iconfont_notice);
			if (!StringUtils.isEmpty(msg.getContent())) {
				msgHolder.titleView.setText(msg.getContent().replace("</br>", "\n"));
			}
		} else {
			msgHolder.messageTypeView.setText("通知公告");
			msgHolder.messageTypeIconView.setText(R.string.iconfont_apps);
			if (!StringUtils.isEmpty(msg.getTitle())) {
				msgHolder.titleView.setText(msg.getTitle().replace("</br>", "\n"));
			}
		}
		// Audit mode: 审核中 shows blue with no delete, 未通过 is labelled "请修改" in red with delete, and
		// 通过 shows green; any other status changes neither the badge nor the button.
		if (isAudit) {
			if (SMSEnum_MessageStatus.审核中.name().equals(msg.getStatus())) {
				msgHolder.statusView.setText("审核中");
				msgHolder.statusView.setBackgroundResource(R.drawable.m_circle_blue_mb);
				msgHolder.deleteButton.setVisibility(View.GONE);
			} else if (SMSEnum_MessageStatus.未通过.name().equals(msg.getStatus())) {
				msgHolder.statusView.setText("请修改");
				msgHolder.statusView.setBackgroundResource(R.drawable.m_circle_red_mb);
				msgHolder.deleteButton.setVisibility(View.VISIBLE);
			} else if (SMSEnum_MessageStatus.通过.name().equals(msg.getStatus())) {
				msgHolder.statusView.setText("通过");
				msgHolder.statusView.setBackgroundResource(R.drawable.m_circle_green_mb);
				msgHolder.deleteButton.setVisibility(View.GONE);
			}
		} else {
			// 没有删除按钮
			msgHolder.deleteButton.setVisibility(View.GONE);
			// Non-audit mode: 审核中 reads "请审核" in red, 通过 shows green, and everything else, null
			// included, reads "已审核" in blue.
			if (SMSEnum_MessageStatus.审核中.name().equals(msg.getStatus())) {
				msgHolder.statusView.setText("请审核");
				msgHolder.statusView.setBackgroundResource(R.drawable.m_circle_red_mb);
			} else if (SMSEnum_MessageStatus.通过.name().equals(msg.getStatus())) {
				msgHolder.statusView.setText("通过");
				msgHolder.statusView.setBackgroundResource(R.drawable.m_circle_green_mb);
			} else {
				msgHolder.statusView.setText("已审核");
				msgHolder.statusView.setBackgroundResource(R.drawable.m_circle_blue_mb);
			}
		}
		if (msg.getCreateTime() != null) {
			// createTime must be a decimal string of epoch milliseconds, since Long.parseLong
			// throws NumberFormatException on anything else; a null time leaves the date view as
			// it was.
			msgHolder.dateTimeView.setText(DateUtils.format(new Date(Long.parseLong(msg.getCreateTime())), "yyyy-MM-dd HH:mm"));
		}
		msgHolder.createrView.setText(msg.getCreator());
		// Both listeners are rebuilt on every bind with the current message, so a reused row acts
		// on its new item.
		msgHolder.deleteButton.setOnClickListener(new DeleteClickListener(this,msg));
		msgHolder.createrView.setOnClickListener(new SenderClickListener(this,msg));
	}

	/**
	 * Same request and reply checks as the approver lookup, but keyed by creator id; the result
	 * goes through deptName and handler what 1 instead of a direct dialog. A non-success reply
	 * does nothing, and an AppException is only printed.
	 */
	void loadSenderDept(Message message) {
		String url = "http://203.0.113.10:8080/sms/rest/aprovedMessager/" + message.getCreatorId() + "/senderMsg";
		try {
			String data = HttpUtils.postForString(url, null, null);
			JSONObject jsData = JSON.parseObject(data);
			String respCode = jsData.getString("respCode");
			respCode = StringUtils.nullToEmpty(respCode);
			if (respCode.contains("success")) {
				JSONObject respBody = JSON.parseObject(jsData.getString("respBody"));
				// Stored before sendEmptyMessage so the handler reads the new value.
				deptName = respBody.getString("deptName");
				deptName = StringUtils.nullToEmpty(deptName);
				handler.sendEmptyMessage(1);

			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	final class MessageHolder extends ItemViewHolder {
		/**
		 * Child views are found in field initialisers, once per inflated row.
		 */
		TextView titleView = (TextView) findView(R.id.title);
		TextView dateTimeView = (TextView) findView(R.id.dateTime);
		TextView createrView = (TextView) findView(R.id.creater);
		TextView messageTypeView = (TextView) findView(R.id.messageType);
		TextView messageTypeIconView = (TextView) findView(R.id.messageTypeIcon);
		TextView statusView = (TextView) findView(R.id.status);
		Button deleteButton = (Button) findView(R.id.delete);

		public MessageHolder(View view) {
			super(view);
		}

	}
}
