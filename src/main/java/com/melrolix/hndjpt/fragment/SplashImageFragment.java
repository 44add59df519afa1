/*
 * Shows one photo with a caption picked from four fixed titles. Callers set imagePath and
 * titleIndex through the setters before loadData runs. loadData then picks a network,
 * server-relative or local source for Picasso and writes the caption into deleteBtn.
 */
package com.melrolix.hndjpt.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.StoragePaths;
import com.melrolix.hndjpt.utils.StringUtils;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.io.File;

public final class SplashImageFragment extends BaseFragment {

	@ViewInject(id = R.id.siteImg)
	ImageView siteImage;
	@ViewInject(id = R.id.delBtn)
	TextView deleteBtn;

	String imagePath;
	int titleIndex;
	int sourceIndex;
	/**
	 * titleIndex indexes this array, so it must stay within 0 to 3; the default is 0.
	 */
	String[] titles = new String[] { "门口标牌照片", "播放设备照片", "学习场地照片", "规章制度上墙照片" };

	@Override
	protected View createContentView(ViewGroup container) {
		return inflater.inflate(R.layout.fragment_splash_img, container, false);
	}

	public void setTitleIndex(int titleIndex) {
		this.titleIndex = titleIndex;
	}

	public void setSourceIndex(int sourceIndex) {
		this.sourceIndex = sourceIndex;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public void loadData() {
		super.loadData();

		// load image
		if (StringUtils.isNotEmpty(imagePath)) {
			// A path starting with "http" is loaded as a URL. A path starting with
			// StoragePaths.imageDownloadPath is appended to the server base. Anything else is read
			// as a local file. Every branch resizes to full screen width by half screen height,
			// for example 1080 by 960 on a 1080×1920 screen, and center-crops.
			if (imagePath.startsWith("http") || imagePath.startsWith("https")) {
				// network
				Picasso.with(getActivity()).load(imagePath)
						.resize(BaseApplication.screenWidth, BaseApplication.screenHeight / 2)
						.placeholder(R.drawable.image_loading)
						.error(R.drawable.icon_load_error).centerCrop()
						.into(siteImage);
			} else if (imagePath.startsWith(StoragePaths.imageDownloadPath)) {
				// network
				Picasso.with(getActivity())
						.load("http://203.0.113.10:8080/sms" + imagePath)
						.resize(BaseApplication.screenWidth, BaseApplication.screenHeight / 2)
						.placeholder(R.drawable.image_loading)
						.error(R.drawable.icon_load_error).centerCrop()
						.into(siteImage);
			} else {
				// local
				Picasso.with(getActivity()).load(new File(imagePath))
						.resize(BaseApplication.screenWidth, BaseApplication.screenHeight / 2)
						.placeholder(R.drawable.image_loading)
						.error(R.drawable.icon_load_error).centerCrop()
						.into(siteImage);
			}
		}
		// This runs even when imagePath is empty, so the caption is set without an image.
		deleteBtn.setText(titles[titleIndex]);
	}
}
