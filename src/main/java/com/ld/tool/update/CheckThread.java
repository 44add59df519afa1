/*
 * Background thread that calls the fetcher once and posts the outcome to the given handler.
 * Success sends code 1 with the Update as obj; an IOException sends -1; any other exception sends
 * -2. With a null fetcher nothing is sent, so the loading dialog stays up.
 */
package com.ld.tool.update;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

final class CheckThread extends Thread {
	private final Handler handler;
	private final UpdateFetcher checker;
	final UpdateManager manager;

	CheckThread(UpdateManager updateManager,Handler handler, UpdateFetcher checker) {
		this.manager = updateManager;
		this.handler = handler;
		this.checker = checker;
	}

	@Override
	public final void run() {
		Update result = null;
		Message msg = this.handler.obtainMessage();

		if (this.checker != null) {
			try {
				result = this.checker.fetchUpdate();
			} catch (IOException e) {
				msg.what = -1;
				this.handler.sendMessage(msg);
				return;
			}catch (Exception e) {
				msg.what = -2;
				this.handler.sendMessage(msg);
				return;
			}
			
			msg.what = 1;
			msg.obj = result;
			this.handler.sendMessage(msg);
		}
	}
}
