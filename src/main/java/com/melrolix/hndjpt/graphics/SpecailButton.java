package com.melrolix.hndjpt.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 主菜单的磁贴按钮：每次点击切换选中状态，并把按钮和新的状态交给监听者
 */
public class SpecailButton extends TextView {

	/**
	 * 磁贴点击的回调，checked 为点击后的选中状态
	 */
	public interface OnClickListener {
		void onClick(View v, boolean checked);
	}

	/**
	 * Starts unchecked and only a click changes it. No setter keeps it in step with outside state.
	 */
	private boolean checked = false;

	public SpecailButton(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public SpecailButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public SpecailButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
	}

	/**
	 * This overloads the View method rather than overriding it. checked flips before the listener
	 * runs, and it flips even when the listener is null.
	 */
	public void setOnClickListener(final OnClickListener listener) {
		super.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checked = !checked;
				if (listener != null) {
					listener.onClick(v, checked);
				}
			}
		});
	}
}
