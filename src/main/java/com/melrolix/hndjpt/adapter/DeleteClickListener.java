/*
 * Click handler for a message row's delete button: it asks the owning MessageListAdapter to show
 * its confirmation dialog for the captured message, so nothing is deleted until the user confirms.
 */
package com.melrolix.hndjpt.adapter;

import android.view.View;

import com.melrolix.hndjpt.entity.Message;

final class DeleteClickListener implements View.OnClickListener {
	final MessageListAdapter owner;
	private final Message message;

	DeleteClickListener(MessageListAdapter value1, Message message) {
		this.owner = value1;
		this.message = message;
	}

	public void onClick(View v) {
		owner.showDeleteConfirm(owner.getContext(), message);
	}
}
