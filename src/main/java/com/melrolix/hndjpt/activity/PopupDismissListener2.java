/*
 * Click listener that closes the popup window it was given and changes nothing else on the screen.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener2 implements View.OnClickListener {
	final CreatImgTextNewsActivity activity;
	private final PopupWindow window;

	PopupDismissListener2(CreatImgTextNewsActivity creatImgTextNewsActivity, PopupWindow templateImgaePopupWindow) {
		this.activity = creatImgTextNewsActivity;
		window = templateImgaePopupWindow;
	}

	@Override
	public final void onClick(View v) {
		window.dismiss();
	}
}
