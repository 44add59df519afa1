/*
 * On confirm, appends the names of all checked items to the shared builder in index order and
 * shows the result in a long toast.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;
import android.widget.Toast;

//点击确认按钮的时候出发提醒具体选择了消息的哪些接收人
final class NoticeSelectionConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final NoticeArgumentCreatActivity activity;
	private final boolean[] checked;
	private final StringBuilder builder;
	private final String[] items;

	NoticeSelectionConfirmListener(NoticeArgumentCreatActivity noticeArgumentCreatActivity,
			boolean[] checked, StringBuilder builder, String[] items) {
		this.activity = noticeArgumentCreatActivity;
		this.checked = checked;
		this.builder = builder;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (int i = 0; i < this.checked.length; i++) {
			if (this.checked[i]) {
				// Names are joined with no separator, so "A" and "B" both checked give "AB". This
				// method never clears the builder, so each confirm appends to what is already
				// there.
				this.builder.append(this.items[i]);
			}
		}
		Toast.makeText(this.activity.activityContext, this.builder.toString(),
				Toast.LENGTH_LONG).show();
	}
}
