/*
 * When the dialog button is pressed, starts a new thread that runs CreateGroupTask with the name
 * field, so the network call runs off the dialog's click callback.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class CreateGroupClickListener implements DialogInterface.OnClickListener {
	final GroupMainActivity activity;
	private final EditText nameInput;

	CreateGroupClickListener(GroupMainActivity activity, EditText nameInput) {
		this.activity = activity;
		this.nameInput = nameInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new Thread(new CreateGroupTask(this, this.nameInput)).start();
	}
}
