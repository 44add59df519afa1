/*
 * Records each checkbox toggle of a multi-choice dialog into the checked array at the item's
 * index. NoticeSelectionConfirmListener reads the same array when it is built with the same array.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

final class NoticeMultiChoiceListener implements
		android.content.DialogInterface.OnMultiChoiceClickListener {

	final NoticeArgumentCreatActivity activity;
	private final boolean[] checked;

	NoticeMultiChoiceListener(NoticeArgumentCreatActivity noticeArgumentCreatActivity,
			boolean[] checked) {
		this.activity = noticeArgumentCreatActivity;
		this.checked = checked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// The array must be at least as long as the dialog's item list, or a toggle past its end
		// throws.
		this.checked[which] = isChecked;
	}
}
