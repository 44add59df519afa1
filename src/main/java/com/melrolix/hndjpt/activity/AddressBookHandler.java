/*
 * Handles message code 0 by calling the activity's telphone method and then hiding its loading
 * dialog, in that order; other codes do nothing here before the base Handler call.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

// 拨打电话
final class AddressBookHandler extends Handler {

	final AddressBookActivity1 activity;

	AddressBookHandler(AddressBookActivity1 addressBookActivity1) {
		this.activity = addressBookActivity1;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 拨打电话
			this.activity.telphone();
			this.activity.loadingDialog.hidden();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
