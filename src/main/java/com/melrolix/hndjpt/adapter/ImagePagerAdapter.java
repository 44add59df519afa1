package com.melrolix.hndjpt.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Endless image carousel: getCount reports Integer.MAX_VALUE, and each position wraps around onto
 * the image list.
 */
public final class ImagePagerAdapter extends PagerAdapter {
	
	private ArrayList<ImageView> images;
	public ImagePagerAdapter(ArrayList<ImageView> images) {
		this.images = images;
	}

	/**
	 * Views are left attached here; a view is detached only when a later instantiateItem reuses
	 * it.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// endless paging: map the position back onto the image list
		int index=position % images.size();
		// Guards against negative remainders. Example: position 7 with 3 images gives index 1. An
		// empty list makes the % operation throw ArithmeticException.
		if(index<0) index=index+ images.size();
		ImageView imageView = images.get(index);
		// The same ImageView recurs at many positions, and a view can have only one parent, so it
		// is detached before addView.
		ViewParent vp =imageView.getParent();
		if (vp!=null){
			ViewGroup parent = (ViewGroup)vp;
			parent.removeView(imageView);
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
