/*
 * Applies chat-room server replies to the activity's message list, choosing a branch by comparing
 * msg.what with the ordinals of GongYiHotLineActivity.MsgType. A 发送消息 reply appends the sent
 * message and clears the input. A 历史消息 reply ends the pull-to-refresh and prepends older messages.
 * A 最新消息 reply merges messages and schedules reloadRunnable after delayMillis.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.entity.MessageLinearBean;
import com.melrolix.hndjpt.entity.resp.MessageLinearBeanResp;
import com.melrolix.hndjpt.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GongYiHotLineHandler extends Handler {
	final GongYiHotLineActivity activity;

	GongYiHotLineHandler(GongYiHotLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		MessageLinearBeanResp resp = (MessageLinearBeanResp) msg.obj;
		if (GongYiHotLineActivity.MsgType.发送消息.ordinal() == msg.what) {
			ToastUtils.showToast(this.activity, "信息发送成功,请等待审核");
			this.activity.messageList.add(resp.getRespBody());
			this.activity.adapter.updateData(this.activity.messageList);
			this.activity.contentList.getRefreshableView().setSelection(this.activity.contentList.getRefreshableView().getBottom());
			this.activity.contentEdit.setText("");
			this.activity.contentEdit.setHint("");
			// Text, hint and tag are all reset so the next message starts from an empty input.
			this.activity.contentEdit.setTag(null);
		} else if (GongYiHotLineActivity.MsgType.历史消息.ordinal() == msg.what) {
			this.activity.contentList.onRefreshComplete();

			// The history page is inserted only if at least one of its messages is not already in
			// the list by equals. A partly new page is inserted whole, so messages already in the
			// list are added a second time.
			if (!this.activity.messageList.containsAll(resp.getRespList())) {
				this.activity.messageList.addAll(0, resp.getRespList());
			}
			this.activity.adapter.updateData(this.activity.messageList);
		} else if (GongYiHotLineActivity.MsgType.最新消息.ordinal() == msg.what) {
			List<MessageLinearBean> messages = resp.getRespList();
			// index the messages already shown by id so known ones only get their time updated
			Map mMap = new HashMap();
			for (MessageLinearBean message : this.activity.messageList) {
				mMap.put(message.getId(), message);
			}
			for (MessageLinearBean received : messages) {
				MessageLinearBean existing = (MessageLinearBean) mMap.get(received.getId());
				// Example: shown ids {1, 2}, reply ids {2, 3}. Message 2 takes the reply's time
				// and message 3 is appended.
				if (mMap.containsKey(received.getId())) {
					existing.setTime(received.getTime());
				} else {
					this.activity.messageList.add(received);
				}
			}
			this.activity.adapter.updateData(this.activity.messageList);
			this.activity.contentList.getRefreshableView().setSelection(this.activity.contentList.getRefreshableView().getBottom());
			this.activity.handler.postDelayed(this.activity.reloadRunnable, this.activity.delayMillis);
		}
	}
}
