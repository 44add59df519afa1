/*
 * A Handler bound to a site list adapter; its handleMessage ignores every message.
 */
package com.melrolix.hndjpt.adapter;

import android.os.Handler;
import android.os.Message;

final class SiteDeleteHandler extends Handler {

	SiteDeleteHandler(SiteListAdapter owner) {
		super();
		this.owner = owner;
	}

	final SiteListAdapter owner; 

	@Override
	public void handleMessage(Message message) {
	}
}
