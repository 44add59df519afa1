/*
 * Shows a dialog listing page labels 1 to pageCount and passes row taps to the caller's item
 * listener. The tapped position is the page number minus one. The window takes two thirds of the
 * stored screen width and height.
 */
package com.melrolix.hndjpt.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.CityDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class SitePageDialogView {
	
	Dialog pageDialog=null;
	CityDialogAdapter cityDialogAdapter;
	TextView title;
	ListView listView;
	AdapterView.OnItemClickListener itemClickListener;
	
    public SitePageDialogView(Activity activity,AdapterView.OnItemClickListener itemClickListener,int pageCount)
    {
    	pageDialog = new Dialog(activity, R.style.loading_dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View magView = inflater.inflate(R.layout.page_list_dialog, null);
		LinearLayout msgLinearLayout = (LinearLayout) magView.findViewById(R.id.pageLinear);
		listView = (ListView) magView
				.findViewById(R.id.listView);
		List<String> datas=new ArrayList<String>();
		// Example: pageCount 3 gives "第 1 页", "第 2 页" and "第 3 页" at positions 0 to 2; zero or
		// less gives an empty list.
		for(int i=0;i<pageCount;i++){
			datas.add("第 "+(i+1)+" 页");
		}
		// Each row reuses the department list item layout, with the label written into its
		// deptName TextView.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(activity, R.layout.item_4_site_dept_list, R.id.deptName,datas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		pageDialog.setContentView(magView);
		pageDialog.setCancelable(true);
		pageDialog.setCanceledOnTouchOutside(true);
		// Example: a 720x1280 screen gives a 480x853 window.
		pageDialog.setContentView(msgLinearLayout, new LinearLayout.LayoutParams(BaseApplication.screenWidth*2/3, BaseApplication.screenHeight*2/3));
    }
   
	/**
	 * A tap does not close the dialog by itself; the listener or this method has to.
	 */
	public void hidden(){
		if(pageDialog!=null){
			pageDialog.cancel();
		}
	}
	
	public boolean isShowing(){
		return pageDialog.isShowing();
	}
	
	public void show(){
		pageDialog.show();

	}
}
