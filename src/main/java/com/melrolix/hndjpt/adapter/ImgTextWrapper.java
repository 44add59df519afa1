/*
 * Holds one ImageView and one TextView together as a pair.
 */
package com.melrolix.hndjpt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImgTextWrapper {
	ImageView imageView;
	TextView textView;
}
