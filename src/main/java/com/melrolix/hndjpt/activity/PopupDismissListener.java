/*
 * When the popup closes, rotates typeArrow back from 90 to 0 degrees over 500 ms with a
 * NineOldAndroids ObjectAnimator.
 */
package com.melrolix.hndjpt.activity;

import android.widget.PopupWindow;

import com.nineoldandroids.animation.ObjectAnimator;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final LearningEducationActivity activity;

	PopupDismissListener(LearningEducationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		ObjectAnimator.ofFloat(this.activity.typeArrow, "rotation", new float[]{90.0f, 0.0f}).setDuration(500).start();
	}
}
