/*
 * On any message, hands the activity's videoTypes to the static
 * LearningEducationActivity.updateVideoTypes, ignoring what and obj.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

final class LearningEducationHandler extends Handler {
	final LearningEducationActivity activity;

	LearningEducationHandler(LearningEducationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		LearningEducationActivity.updateVideoTypes(this.activity, this.activity.videoTypes);
	}
}
