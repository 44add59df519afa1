/*
 * Wraps a cancellable dialog that shows a grid of cities from CityDialogAdapter. Grid taps go to
 * the caller's item listener, and show, hidden and isShowing all act on the one dialog built in
 * the constructor.
 */
package com.melrolix.hndjpt.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.CityDialogAdapter;

public class CityListDialogView {

	Dialog cityDialog =null;
	TextView title;
	GridView gridView;
	
	CityDialogAdapter cityDialogAdapter ;
	
	android.widget.AdapterView.OnItemClickListener clickListener;

	public CityListDialogView(Activity activity,final android.widget.AdapterView.OnItemClickListener clickListener) {
		cityDialog= new Dialog(activity, R.style.loading_dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.city_dialog, null);

		LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.loading_view);
		title = (TextView)v.findViewById(R.id.title);
		gridView = (GridView)v.findViewById(R.id.cityGridView);
		CityDialogAdapter cityAdapter =new CityDialogAdapter(activity);
		
		gridView.setAdapter(cityAdapter);
		
		
		// Taps go straight to the caller's listener with the grid position. Nothing here closes
		// the dialog, so the caller has to call hidden if it should go away.
		gridView.setOnItemClickListener(clickListener);

		  
		cityDialog.setContentView(v);
		cityDialog.setCancelable(true);
		cityDialog.setCanceledOnTouchOutside(true);
		// The second setContentView replaces the content with the container found by id and makes
		// it fill the dialog window.
		cityDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}
	
	 
	public void hidden(){
		if(this.cityDialog != null){
			this.cityDialog.cancel();
		}
	}
	
	public boolean isShowing(){
		return this.cityDialog.isShowing();
	}
	
	public void show(){
		
		this.cityDialog.show();
	}
	
}
