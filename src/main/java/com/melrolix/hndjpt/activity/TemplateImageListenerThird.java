/*
 * Click handler for the third template picture. It loads picUrls[2] into the preview through
 * Picasso, and after a successful load it replaces the activity's bitmap with the view's drawing
 * cache. The popup closes right after the load starts.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

final class TemplateImageListenerThird implements View.OnClickListener {
	final CreatImgTextNewsActivity activity;

	private final PopupWindow window;
	
	TemplateImageListenerThird(CreatImgTextNewsActivity creatImgTextNewsActivity, PopupWindow templateImgaePopupWindow) {
		this.activity = creatImgTextNewsActivity;
		this.window = templateImgaePopupWindow;
	}

	@Override
	public final void onClick(View view) {
		try {
			// With fewer than three entries in picUrls, the exception is printed and the popup is
			// not dismissed.
			Picasso.with(activity.context).load("http://203.0.113.10:8080/sms"+activity.picUrls[2]).into(activity.srcIv, new Callback() {
				@Override
				public void onSuccess() {
					activity.srcIv.buildDrawingCache();
					activity.bitmap = activity.srcIv.getDrawingCache();
				}

				@Override
				public void onError() {
				}
			});
			window.dismiss();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

}
