/*
 * Shows a dialog with a tree list of site departments, built by TreeDeptAdapter from the given
 * SiteDeptTree list. Node clicks go to two supplied listeners: the tree-node listener set on the
 * adapter, and the node listener passed to the adapter's constructor. The window is sized to four
 * fifths of the screen width and height stored in BaseApplication. The current Dept is read from
 * DeptHolder when the dialog is built.
 */
package com.melrolix.hndjpt.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.TreeDeptAdapter;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.SiteDeptTree;
import com.melrolix.hndjpt.utils.DeptHolder;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.List;

public class SiteDeptTreeDialogView {

	Dialog dataLoadedDialog=null;
	TreeDeptAdapter<SiteDeptTree> adapter;
	Dept dept=null;
	ListView listView;
	
	public interface OnListViewHeaderClick{
		public void headerClick(Dept dept);
	}
    public SiteDeptTreeDialogView(Context activity,List<SiteDeptTree> siteDepts,TreeListViewAdapter.OnTreeNodeClickListener listener,TreeDeptAdapter.OnNodeClickListener onNodeClickListener)
    {
    	dataLoadedDialog= new Dialog(activity,R.style.loading_dialog); 
		LayoutInflater inflater=LayoutInflater.from(activity);
		View magView=inflater.inflate(R.layout.dept_list_dialog, null);
		LinearLayout msgLinearLayout = (LinearLayout)magView.findViewById(R.id.deptLinear);
		listView = (ListView)magView.findViewById(R.id.listView);
		dept=DeptHolder.getInstance().getDept();
		try {
			// TreeDeptAdapter's constructor declares IllegalAccessException, so the adapter is
			// built inside the try.
			adapter=new TreeDeptAdapter<SiteDeptTree>(listView, activity, siteDepts, onNodeClickListener);
			listView.setAdapter(adapter);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		adapter.setOnTreeNodeClickListener(listener);
		
		dataLoadedDialog.setContentView(magView);
		dataLoadedDialog.setCancelable(true);
		dataLoadedDialog.setCanceledOnTouchOutside(true);
		// Example: a 1080x1920 screen gives an 864x1536 window.
		dataLoadedDialog.setContentView(msgLinearLayout,new LinearLayout.LayoutParams(BaseApplication.screenWidth*4/5, BaseApplication.screenHeight*4/5));
    }
   
	/**
	 * Uses cancel rather than dismiss, so any cancel listener on the dialog also runs.
	 */
	public void hidden(){
		if(dataLoadedDialog!=null){
			dataLoadedDialog.cancel();
		}
	}
	
	public boolean isShowing(){
		return dataLoadedDialog.isShowing();
	}
	
	public void show(){
		show(null);
	}
	
	public void show(String message){
		if(dataLoadedDialog!=null){
			dataLoadedDialog.show();
		}
	}
}
