package com.melrolix.hndjpt.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;

/**
 * 分享: shows the app's share image (the QR code that opens its download) for another phone to scan.
 */
public class ShareImgDialogView implements View.OnClickListener {

	Dialog shareDialog = null;

	TextView closeBtn;

	public ShareImgDialogView(Context context) {
		// Styled with loading_dialog. Back and a touch outside also close it, as the close button
		// does.
		shareDialog = new Dialog(context, R.style.loading_dialog);
		View v = LayoutInflater.from(context).inflate(R.layout.share_img_dialog, null);
		closeBtn = (TextView) v.findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(this);
		shareDialog.setContentView(v);
		shareDialog.setCancelable(true);
		shareDialog.setCanceledOnTouchOutside(true);
	}

	public void show() {
		shareDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Only the close button dismisses the dialog; clicks from any other view are ignored.
		if (v == closeBtn) {
			shareDialog.dismiss();
		}
	}
}
