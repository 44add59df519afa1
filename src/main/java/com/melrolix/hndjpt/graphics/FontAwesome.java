package com.melrolix.hndjpt.graphics;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 使用 FontAwesome 图标字体的文本（如新闻页的指示点）
 */
public class FontAwesome extends TextView {

	public FontAwesome(Context context) {
		super(context);
	}

	public FontAwesome(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FontAwesome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Any call swaps in the icon font from assets, ignoring tf and style. The font is loaded from
	 * assets again on every call.
	 */
	@Override
	public void setTypeface(Typeface tf, int style) {
		Typeface font = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/fontawesome-webfont.ttf");
		super.setTypeface(font);
	}
}
