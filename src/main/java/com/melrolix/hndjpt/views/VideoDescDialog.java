/*
 * Dialog that shows a video description in a TextView. show(desc) sets the text each time before
 * showing, so one instance can be reused for different videos.
 */
package com.melrolix.hndjpt.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;

public class VideoDescDialog{
	
	Dialog dataLoadedDialog = null;
	TextView descTv;
	
	public VideoDescDialog(Context context){
		dataLoadedDialog = new Dialog(context, R.style.loading_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.video_desc_dialog, null);
		descTv = (TextView) view.findViewById(R.id.descTv);
		dataLoadedDialog.setContentView(view);
		dataLoadedDialog.setCancelable(true);
		dataLoadedDialog.setCanceledOnTouchOutside(true);
		// -1 is MATCH_PARENT, so the same view is set again, filling the window.
		dataLoadedDialog.setContentView(view, new LinearLayout.LayoutParams(-1, -1));
	}
	
	/**
	 * Uses cancel, so any cancel listener runs as well as the dismiss.
	 */
	public void hidden(){
		if(dataLoadedDialog!=null){
			dataLoadedDialog.cancel();
		}
	}
	
	public boolean isShowing(){
		return dataLoadedDialog.isShowing();
	}
	
	public void show(String desc){
		if(dataLoadedDialog!=null){
			descTv.setText(desc);
			dataLoadedDialog.show();
		}
	}
}
