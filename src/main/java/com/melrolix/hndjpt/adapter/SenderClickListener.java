/*
 * Click handler for a message row's creator name; it passes the captured message to
 * MessageListAdapter.loadSenderDept, which looks up and shows the sender's department.
 */
package com.melrolix.hndjpt.adapter;

import android.view.View;

import com.melrolix.hndjpt.entity.Message;

final class SenderClickListener implements View.OnClickListener {
	final MessageListAdapter owner;
	private final Message message;

	SenderClickListener(MessageListAdapter value1, Message message) {
		this.owner = value1;
		this.message = message;
	}

	public void onClick(View v) {
		owner.loadSenderDept(message);
	}
}
