/*
 * A TextView that always uses the bundled icon font and draws its content rotated about its
 * centre, by an angle read from layout attributes when the view is built.
 */
package com.melrolix.hndjpt.graphics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrolix.hndjpt.ResourceIds;

@SuppressLint("Recycle")
public class IconFont extends TextView {
	/**
	 * Rotation in degrees; stays 0 when the view is created from code with the one-argument
	 * constructor.
	 */
	int rotation = 0;

	public IconFont(Context context) {
		super(context);
	}

	public IconFont(Context context, AttributeSet attrs) {
		super(context, attrs);

		readAttributes(context, attrs);
	}

	public IconFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				ResourceIds.Styleables.ShadowIds);

		// The angle is the styleable's first entry and defaults to 0.
		rotation = typedArray.getInt(0, 0);
		typedArray.recycle();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotating before super.onDraw makes the text draw turned; the halves use integer
		// division, so a 101-pixel width pivots at 50.
		canvas.rotate(rotation, this.getMeasuredWidth() / 2,
				this.getMeasuredHeight() / 2);
		super.onDraw(canvas);
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		// tf and style are ignored; every call loads the icon font asset.
		Typeface font = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/iconfont.ttf");
		super.setTypeface(font);
	}
}
