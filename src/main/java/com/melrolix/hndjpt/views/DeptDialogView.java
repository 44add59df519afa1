/*
 * Shows the department taken from DeptHolder as a clickable header row above a list of its
 * sub-departments. Header taps go to the OnListViewHeaderClick callback with that department, and
 * row taps go to the caller's item listener.
 */
package com.melrolix.hndjpt.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.DeptListAdapter;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.utils.DeptHolder;

public class DeptDialogView {

	Dialog dataLoadedDialog =null;

	ListView listView;
	
	DeptListAdapter adapter;
	
	Dept dept = null;

	public DeptDialogView(Context context,
			android.widget.AdapterView.OnItemClickListener clickListener,final OnListViewHeaderClick click) {
		dataLoadedDialog = new Dialog(context, R.style.loading_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dept_list_dialog, null);

		LinearLayout linearLayout = (LinearLayout) v
				.findViewById(R.id.deptLinear);
		listView = (ListView) v.findViewById(R.id.listView);
		
		// Read once here, so the header text, the header callback and the list contents all use
		// this one Dept for the dialog's whole life.
		dept = DeptHolder.getInstance().getDept();
		
		View headerView = inflater.inflate(R.layout.item_4_site_dept_list_header, null);
		((TextView)headerView.findViewById(R.id.deptName)).setText(dept.getName());
		// The header is added before setAdapter, as older ListView versions require. Because of
		// the header, positions given to the item listener count it, so the first sub-department
		// arrives as position 1.
		listView.addHeaderView(headerView);
		
		headerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(click!=null){
					click.headerClick(dept);
				}
				
			}
		});
		
		adapter = new DeptListAdapter(context, dept.getSubDepts());
		

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(clickListener);

		dataLoadedDialog.setContentView(v);
		dataLoadedDialog.setCancelable(true);
		dataLoadedDialog.setCanceledOnTouchOutside(true);
		// Sizes the window at four fifths of the stored screen size, for example 864 by 1536 on a
		// 1080 by 1920 screen.
		dataLoadedDialog.setContentView(linearLayout,
				new LinearLayout.LayoutParams(BaseApplication.screenWidth * 4/5, BaseApplication.screenHeight*4/5));
	}

	public void hidden() {
		if (this.dataLoadedDialog != null) {
			this.dataLoadedDialog.cancel();
		}
	}

	public boolean isShowing() {
		return this.dataLoadedDialog.isShowing();
	}

	public void show() {
		show(null);
	}

	/**
	 * The message argument is ignored; this only shows the dialog.
	 */
	public void show(String msg) {
		if (this.dataLoadedDialog != null) {
			this.dataLoadedDialog.show();
		}
	}
	
	public static interface OnListViewHeaderClick {
		void headerClick(Dept dept);
	}

}
