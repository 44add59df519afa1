/*
 * Handles a site pick by showing texts[which] in siteTv and storing values[which] as its tag, so
 * both arrays must be aligned and cover every dialog item.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

final class SiteOptionClickListener implements DialogInterface.OnClickListener {
	final SiteErrorHandler dialogHolder;
	private final String[] texts;
	private final String[] values;

	SiteOptionClickListener(SiteErrorHandler dialogHolder, String[] texts,
			String[] values) {
		this.dialogHolder = dialogHolder;
		this.texts = texts;
		this.values = values;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialogHolder.activity.siteTv.setText(texts[which]);
		dialogHolder.activity.siteTv.setTag(values[which]);
	}
}
