/*
 * Grid adapter that shows thumbnails for a list of image path strings, loaded with Picasso either
 * from the server or from the local file system.
 */
package com.melrolix.hndjpt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.StoragePaths;
import com.melrolix.hndjpt.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;

public final class SiteImageAdapter extends BaseListAdapter {
	@Override
	public final View createItemView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.item_4_site_grid, null);
	}

	final class ImageViewHolder extends ItemViewHolder {
		ImageView image;

		public ImageViewHolder(View view) {
			super(view);
			image = (ImageView) findView(R.id.img);
		}
	}

	@Override
	public final ItemViewHolder createViewHolder(View contentView) {
		return new ImageViewHolder(contentView);
	}

	@Override
	public final void bindViewHolder(ItemViewHolder holder, int position, Serializable item) {
		String path = (String) item;
		ImageViewHolder vh = (ImageViewHolder) holder;

		// For a null or empty path no load is started, and the ImageView keeps whatever it showed
		// before.
		if (StringUtils.isNotEmpty(path)) {
			// Paths under StoragePaths.imageDownloadPath are relative to the server and get the
			// server base URL prepended; any other path is read as a local file.
			if (path.startsWith(StoragePaths.imageDownloadPath)) {
				// Both branches resize the image to 60 by 60 and show icon_load_error if loading
				// fails.
				Picasso.with(context)
						.load("http://203.0.113.1:8080/sms" + path)
						.error(R.drawable.icon_load_error)
						.resize(60, 60)
						.into(vh.image);
			} else {
				Picasso.with(context)
						.load(new File(path))
						.error(R.drawable.icon_load_error)
						.resize(60, 60)
						.into(vh.image);
			}
		}
	}

	/**
	 * Passes null up to BaseListAdapter; this class has no other constructor.
	 */
	protected SiteImageAdapter() {
		super(null);
	}
}
