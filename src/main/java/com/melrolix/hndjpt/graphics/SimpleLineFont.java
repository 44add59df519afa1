/*
 * A TextView whose typeface is always the bundled Simple-Line-Icons font, loaded from assets on
 * each setTypeface call.
 */
package com.melrolix.hndjpt.graphics;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleLineFont extends TextView {

	public SimpleLineFont(Context context) {
		super(context);
	}
	
	public SimpleLineFont(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SimpleLineFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setTypeface(Typeface tf, int style) {
		// The requested typeface and style are ignored in favour of the asset font.
		Typeface font=Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Simple-Line-Icons.ttf");
		super.setTypeface(font);
	}
}
