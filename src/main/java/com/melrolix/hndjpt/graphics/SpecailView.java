package com.melrolix.hndjpt.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主菜单：把子视图（磁贴按钮）按两列排成格子
 */
public class SpecailView extends ViewGroup {

	private static final int COLUMNS = 2;

	public SpecailView(Context context) {
		super(context);
	}

	public SpecailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpecailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 为每个磁贴按钮设置点击监听
	 */
	public void setOnItemClick(SpecailButton.OnClickListener listener) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof SpecailButton) {
				((SpecailButton) child).setOnClickListener(listener);
			}
		}
	}

	private int spacing() {
		// An 8dp gap in pixels, used between cells and at the edges. For example, density 2 gives
		// 16.
		return (int) (8 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Two columns need three gaps. For example, width 720, no padding, spacing 16: (720 - 48)
		// / 2 = 336.
		int cell = (width - getPaddingLeft() - getPaddingRight() - spacing() * (COLUMNS + 1)) / COLUMNS;
		// Cells are 3:2, width to height, so 336 gives 224.
		int cellHeight = cell * 2 / 3;
		int childSpecW = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		int childSpecH = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childSpecW, childSpecH);
		}
		// Rounds up, so 5 children make 3 rows.
		int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
		int height = getPaddingTop() + getPaddingBottom() + rows * cellHeight + (rows + 1) * spacing();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int space = spacing();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Placement follows child order: even indices go in the left column.
			int left = getPaddingLeft() + space + (i % COLUMNS) * (w + space);
			int top = getPaddingTop() + space + (i / COLUMNS) * (h + space);
			child.layout(left, top, left + w, top + h);
		}
	}
}
