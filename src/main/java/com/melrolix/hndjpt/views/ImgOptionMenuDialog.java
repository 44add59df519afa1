/*
 * Shows a small action menu for one image slot of a site, and the slot's ImageView tag decides
 * what is offered. A null tag offers upload only; a set tag, the picture path, offers preview and
 * delete. Upload opens a single-choice image picker for a result, preview opens PhotoWatchActivity
 * on that one path, and delete removes the path from the site's picture list and shows the slot's
 * placeholder. Each action closes the menu first.
 */
package com.melrolix.hndjpt.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.PhotoWatchActivity;
import com.melrolix.hndjpt.entity.SiteEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ImgOptionMenuDialog  implements View.OnClickListener{

	Dialog dataLoadedDialog =null;

	LinearLayout imgMenuLinear;
	TextView uploadBtn;
	TextView previewBtn;
	TextView deleteBtn;
	
	ImageView imgView;
	
	Activity activity;
	SiteEntity entity;
	/**
	 * Slot index, sent with upload and preview and used to pick the placeholder image on delete.
	 */
	int index;

	public ImgOptionMenuDialog(Activity activity,ImageView iv,SiteEntity entity,int index) {
		this.activity = activity;
		this.imgView = iv;
		this.entity = entity;
		this.index = index;
		
		
		dataLoadedDialog = new Dialog(activity, R.style.loading_dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.img_option_menu_dialog, null);

		imgMenuLinear = (LinearLayout) v
				.findViewById(R.id.imgMenuLinear);
		
		uploadBtn = (TextView) v.findViewById(R.id.uploadBtn);
		previewBtn = (TextView) v.findViewById(R.id.previewBtn);
		deleteBtn = (TextView) v.findViewById(R.id.deleteBtn);
		if(iv.getTag() ==null){
			uploadBtn.setVisibility(View.VISIBLE);
			previewBtn.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.GONE);
		}else{
			uploadBtn.setVisibility(View.GONE);
			previewBtn.setVisibility(View.VISIBLE);
			deleteBtn.setVisibility(View.VISIBLE);
		}  
		

		uploadBtn.setOnClickListener(this);
		previewBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);

		dataLoadedDialog.setContentView(v);
		dataLoadedDialog.setCancelable(true);
		dataLoadedDialog.setCanceledOnTouchOutside(true);
		// For example, on a 1080 by 1920 screen the menu is 648 by 640.
		dataLoadedDialog.setContentView(imgMenuLinear,
				new LinearLayout.LayoutParams(BaseApplication.screenWidth * 3/5, BaseApplication.screenHeight*1/3));
	}
	

	

	public void hidden() {
		if (this.dataLoadedDialog != null) {
			this.dataLoadedDialog.cancel();
		}
	}

	public boolean isShowing() {
		return this.dataLoadedDialog.isShowing();
	}



	@Override
	public void onClick(View v) {
		
		if(v == this.uploadBtn){
			hidden();
			
			
			 Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
			  
			 intent.putExtra("show_camera", true);  

			 intent.putExtra("max_select_count", 1); 

			 // single selection mode
			 intent.putExtra("select_count_mode", 0); 
			 
			 // The picker is started for a result with request code 5, and the view id and slot
			 // index go with it as extras beside the picker options.
			 intent.putExtra("KEY_IMG_ID", this.imgView.getId());
			 
			 intent.putExtra("KEY_IMG_INDEX", index);
				
				Object tag = imgView.getTag();
				// Only a non-null tag, cast to String, is passed as the picker's default
				// selection.
				if(tag!=null){
					ArrayList<String> defSelected =new ArrayList<String>();
					defSelected.add((String)tag);
					intent.putStringArrayListExtra("default_list",defSelected);
				}
			 
			 
			 activity.startActivityForResult(intent, 5);
		}else if(v == this.previewBtn){
			hidden();
			Intent intent = new Intent(activity ,PhotoWatchActivity.class);
			ArrayList<String> result = new ArrayList<String>();
			result.add((String)imgView.getTag());
			intent.putExtra("select_result", result); 
			intent.putExtra("KEY_POSITION",index);
			activity.startActivity(intent);
		}else if(v == this.deleteBtn){
			 
			hidden();
			String picList = entity.getPicList();
			// String replace removes every occurrence of the path and leaves the separators. With
			// picList a.jpg,b.jpg and tag b.jpg, the result is a.jpg with a trailing comma.
			picList = picList.replace(String.valueOf(imgView.getTag()), "");
			entity.setPicList(picList);
			// Clearing the tag makes this an empty slot again, so the next menu for it offers
			// upload only.
			imgView.setTag(null);
			// The placeholder URL is picked by slot index, and the image is scaled to 120 by 90
			// and center-cropped. Loading and error drawables show while it is fetched or if the
			// fetch fails.
			Picasso.with(activity)
			.load("http://203.0.113.10:8081/site_json/no_pic_"+index+".png")
			.resize(120, 90)
			.placeholder(R.drawable.image_loading)
			.error(R.drawable.icon_load_error).centerCrop().into(imgView);
		}
	}
	
	
	
	
	
	public void show() {
		if (this.dataLoadedDialog != null) {
			
			this.dataLoadedDialog.show();
		}
	}
	
}
