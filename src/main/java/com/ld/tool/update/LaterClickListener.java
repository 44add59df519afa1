/*
 * Handles the "later" button of an optional update prompt by only closing the prompt, leaving the
 * manager's state untouched.
 */
package com.ld.tool.update;

import android.content.DialogInterface;

//稍后再说
final class LaterClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	LaterClickListener(UpdateManager updateManager) {
		this.manager = updateManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
