/*
 * Full-screen viewer for one local image file out of a list, with delete and cancel buttons.
 * Delete removes that path from the list and passes the shortened list to SiteImageAdapter.
 */
package com.melrolix.hndjpt.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.SiteImageAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageShowDialog implements View.OnClickListener {

	Dialog cityDialog = null;

	PhotoView img;

	Button delBtn;
	Button cancleBtn;

	/**
	 * This is the caller's own list, so a delete here also shrinks the list the caller holds.
	 */
	private List<String> pathList;

	private int position;

	private SiteImageAdapter adapter;

	public ImageShowDialog(Activity activity, List<String> pathList,
			int position,SiteImageAdapter adapter) {

		this.pathList =pathList;
		this.position =position;
		this.adapter = adapter;

		
		
		cityDialog = new Dialog(activity, R.style.img_show_dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.image_show_dialog, null);

		LinearLayout linearLayout = (LinearLayout) v
				.findViewById(R.id.imgContainer);
		img = (PhotoView) v.findViewById(R.id.img);
		delBtn = (Button) v.findViewById(R.id.delBtn);
		cancleBtn = (Button) v.findViewById(R.id.cancleBtn);

		// The entry at position is loaded as a file path into the zoomable PhotoView, so position
		// must be a valid index into pathList.
		Picasso.with(activity).load(new File(pathList.get(position))).into(img);

		delBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		cityDialog.setContentView(v);
		cityDialog.setCancelable(true);
		cityDialog.setCanceledOnTouchOutside(true);
		// Sizes the container to the full stored screen width and height.
		cityDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(
				BaseApplication.screenWidth, BaseApplication.screenHeight));
	}

	public void hidden() {
		if (this.cityDialog != null) {
			this.cityDialog.cancel();
		}
	}

	public boolean isShowing() {
		return this.cityDialog.isShowing();
	}

	@Override
	public void onClick(View v) {
		if (v == this.delBtn) {
			hidden();
			
			
			// Removes by index, not by value. With paths a, b, c and position 1, b is removed and
			// the adapter receives a, c.
			pathList.remove(this.position);
			this.adapter.updateData(pathList);
			
			
		} else if (v == this.cancleBtn) {
			hidden();
		}
	}

	public void show() {

		this.cityDialog.show();
	}

}
