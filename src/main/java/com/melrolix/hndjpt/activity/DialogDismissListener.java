/*
 * Closes the site manager's popup window when the bound view is clicked; the listener keeps no
 * state of its own.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

	final SiteManagerActivity activity;

    DialogDismissListener(final SiteManagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.sitePopupWindow.dismiss();
	}
}
