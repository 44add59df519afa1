/*
 * Shows a cancellable dialog with a spinning image and a line of text. The two constructors differ
 * only in whether touching outside cancels it. show can replace the text, and it starts the spin
 * again each time.
 */
package com.melrolix.hndjpt.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.utils.StringUtils;

// 正在加载数据
public class LoadingDialogView {
	Dialog dataLoadedDialog = null;
	ImageView spaceshipImage;
	Animation hyperspaceJumpAnimation;

	TextView tipTextView;

	public LoadingDialogView(Context context, String message) {
		dataLoadedDialog = new Dialog(context, R.style.loading_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);

		LinearLayout linearLayout = (LinearLayout) v
				.findViewById(R.id.loading_view);
		spaceshipImage = (ImageView) v.findViewById(R.id.loading_img);
		tipTextView = (TextView) v.findViewById(R.id.loading_text);

		// 加载动画
		hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context,
				R.anim.whirl_loading);

		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		tipTextView.setText(message);
		dataLoadedDialog.setContentView(v);
		dataLoadedDialog.setCancelable(true);
		dataLoadedDialog.setCanceledOnTouchOutside(true);
		// The second setContentView replaces the content with the container found by id and makes
		// it fill the window.
		dataLoadedDialog.setContentView(linearLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
	}
	
	
	/**
	 * Built the same way as the two-argument constructor, except that isOutSide sets whether a
	 * touch outside the window cancels it. FaultSubmitDialog passes false for its sending spinner.
	 * The back key still cancels, since cancelable is true.
	 */
	public LoadingDialogView(Context context, String message,Boolean isOutSide) {
		dataLoadedDialog = new Dialog(context, R.style.loading_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);

		LinearLayout linearLayout = (LinearLayout) v
				.findViewById(R.id.loading_view);
		spaceshipImage = (ImageView) v.findViewById(R.id.loading_img);
		tipTextView = (TextView) v.findViewById(R.id.loading_text);

		// 加载动画
		hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context,
				R.anim.whirl_loading);

		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		tipTextView.setText(message);
		dataLoadedDialog.setContentView(v);
		dataLoadedDialog.setCancelable(true);
		if(isOutSide){
			dataLoadedDialog.setCanceledOnTouchOutside(true);
		}else{
			dataLoadedDialog.setCanceledOnTouchOutside(false);
		}
		dataLoadedDialog.setContentView(linearLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
	}

	public void hidden() {
		if (this.dataLoadedDialog != null) {
			this.dataLoadedDialog.cancel();
		}
	}

	public boolean isShowing() {
		return this.dataLoadedDialog.isShowing();
	}

	/**
	 * Same as show with no message, so the text set at construction or by an earlier show stays.
	 */
	public void show() {
		show(null);
	}

	public void show(String msg) {
		// A null or empty message keeps the current text. Any other message replaces it, and the
		// new text stays for later shows.
		if (StringUtils.isNotEmpty(msg)) {
			tipTextView.setText(msg);
		}

		if (this.dataLoadedDialog != null) {
			// The animation is started again before each show, not only at construction.
			spaceshipImage.startAnimation(hyperspaceJumpAnimation);
			this.dataLoadedDialog.show();
		}
	}

}
