/*
 * Swaps two bars as the input gains or loses focus. With focus, sendLayout is shown (VISIBLE, 0)
 * and toolbarLayout removed (GONE, 8); without focus, the reverse.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;

final class GongYiHotLineFocusListener implements View.OnFocusChangeListener {
	final GongYiHotLineActivity activity;

	GongYiHotLineFocusListener(GongYiHotLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.activity.sendLayout.setVisibility(0);
			this.activity.toolbarLayout.setVisibility(8);
			return;
		}
		this.activity.sendLayout.setVisibility(8);
		this.activity.toolbarLayout.setVisibility(0);
	}
}
