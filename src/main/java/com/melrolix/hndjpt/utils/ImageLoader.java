/*
 * Loads an image URL into an ImageView with Picasso, showing a default drawable while loading and
 * an error drawable on failure.
 */
package com.melrolix.hndjpt.utils;

import android.content.Context;
import android.widget.ImageView;

import com.melrolix.hndjpt.R;
import com.squareup.picasso.Picasso;

public final class ImageLoader
{

	public static void loadImage(Context context, ImageView imageView, String url)
	{
		Picasso.with(context).load(url).error(R.drawable.icon_load_error).placeholder(R.drawable.icon_default).into(imageView);
	}

}
