/*
 * Shows a dialog with a message and a list of roles; tapping a role passes its string to
 * OnChoiceListener. The role set is copied into a list for the adapter, so rows follow the set's
 * iteration order. The dialog stays open after a choice; it closes through hidden(), back, or an
 * outside touch.
 */
package com.melrolix.hndjpt.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.RoleChooseAdapter;

import java.util.ArrayList;
import java.util.Set;

/**
 * 角色选择弹出框
 */

public class RoleChooseDialog implements View.OnClickListener,AdapterView.OnItemClickListener {

	Dialog dataLoadedDialog = null;
	ListView roles;
	OnChoiceListener buttonClickListener;
	public interface OnOkButtonClickListener {
		void onClick(Dialog dialog, View v);
	}

	public interface OnChoiceListener {
		void choiceRoleItem(String role);
	}

	public RoleChooseDialog(Activity activity, String message, OnChoiceListener buttonClickListener, Set<String> roleset) {
		dataLoadedDialog = new Dialog(activity, R.style.loading_dialog_1);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View root = inflater.inflate(R.layout.role_choose_dialog, null);
		roles=(ListView)root.findViewById(R.id.roles);
		// An empty set gives an empty list with no rows to tap.
		RoleChooseAdapter adapter=new RoleChooseAdapter(activity,new ArrayList<String>(roleset));
		roles.setAdapter(adapter);
		roles.setOnItemClickListener(this);
		LinearLayout msgLinearLayout = (LinearLayout) root.findViewById(R.id.ok_cancle_view);
		TextView msg = (TextView) root.findViewById(R.id.message);

		msg.setText(message);
		this.buttonClickListener=buttonClickListener;

		dataLoadedDialog.setContentView(root);
		dataLoadedDialog.setCancelable(true);
		dataLoadedDialog.setCanceledOnTouchOutside(true);
		// Replaces the inflated root with the view found by ok_cancle_view, stretched to match the
		// window.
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
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition returns the adapter's item for the tapped row, cast to String. The
		// listener must not be null here.
		String role=(String)parent.getItemAtPosition(position);
		buttonClickListener.choiceRoleItem(role);
	}
}
