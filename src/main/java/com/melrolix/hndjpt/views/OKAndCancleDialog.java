/*
 * Wraps a Dialog that shows a message with OK and Cancel buttons. Both buttons route to this
 * object's onClick. Either button dismisses the dialog, and OK also calls the supplied listener
 * with the dialog and the button. The dialog also closes on back or an outside touch, and in that
 * case no listener is called.
 */
package com.melrolix.hndjpt.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;

/**
 * 用于显示用户选择界面
 *
 * 系统公告框显示，有确认和取消
 */

public class OKAndCancleDialog implements View.OnClickListener {

	Dialog dataLoadedDialog = null;
	Button cancle_btn,ok_btn;
	OnOkButtonClickListener buttonClickListener;
	public interface OnOkButtonClickListener {
		void onClick(Dialog dialog, View v);
	}

	public OKAndCancleDialog(Activity activity, String message,OnOkButtonClickListener buttonClickListener) {
		dataLoadedDialog = new Dialog(activity, R.style.loading_dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View magView = inflater.inflate(R.layout.my_alert_dialog, null);
		LinearLayout msgLinearLayout = (LinearLayout) magView.findViewById(R.id.ok_cancle_view);
		TextView msg = (TextView) magView.findViewById(R.id.message); 
		cancle_btn = (Button) magView.findViewById(R.id.cancle);
		ok_btn = (Button) magView.findViewById(R.id.ok);
		msg.setText(message);
		this.buttonClickListener=buttonClickListener;
		ok_btn.setOnClickListener(this);
		cancle_btn.setOnClickListener(this);
		dataLoadedDialog.setContentView(magView);
		dataLoadedDialog.setCancelable(true);
		dataLoadedDialog.setCanceledOnTouchOutside(true);
		// The second setContentView replaces the inflated root with the view found by
		// ok_cancle_view, stretched to match the window.
		dataLoadedDialog.setContentView(msgLinearLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void hidden() {
		dataLoadedDialog.dismiss();
	}

	public void show() {
		dataLoadedDialog.show();

	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by identity. The listener is optional and is called after the
		// dismiss.
		if (v == cancle_btn) {
			dataLoadedDialog.dismiss();
		}else if(v==ok_btn){
			dataLoadedDialog.dismiss();
			if(buttonClickListener!=null){
				buttonClickListener.onClick(dataLoadedDialog, v);
			}
		}

	}
}
