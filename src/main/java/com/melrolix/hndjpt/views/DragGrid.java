package com.melrolix.hndjpt.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrolix.hndjpt.adapter.ChannelAdapter;
import com.melrolix.hndjpt.entity.ChannelItem;

/**
 * 可拖动排序的频道格子：长按一个频道后拖到别的位置松开
 */
public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener {

	/** 前三个频道是固定的新闻列表页（MainFindFragment 按位置建页），不能拖动，也不能被挤走 */
	public static final int FIXED_COUNT = 3;

	/**
	 * INVALID_POSITION means no drag is active, and onTouchEvent then hands events to GridView.
	 */
	int dragPosition = INVALID_POSITION; // 正在拖动的频道位置
	Bitmap dragBitmap; // 跟着手指走的频道图像
	int dragLeft, dragTop;
	int offsetX, offsetY; // 按下点在格子里的位置
	int downX, downY;

	public DragGrid(Context context) {
		super(context);
		setOnItemLongClickListener(this);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	public DragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnItemLongClickListener(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Keeps the press point for onItemLongClick, which gets no event coordinates of its
			// own.
			downX = (int) ev.getX();
			downY = (int) ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < FIXED_COUNT || !(getAdapter() instanceof ChannelAdapter)) {
			return false;
		}
		ChannelAdapter adapter = (ChannelAdapter) getAdapter();
		if (adapter.selectedIndex != -1) { // 频道正在移到另一栏
			return false;
		}
		// A view not yet laid out has no size. The drag then goes on without a floating image.
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(dragBitmap));
		}
		offsetX = downX - view.getLeft();
		offsetY = downY - view.getTop();
		dragLeft = view.getLeft();
		dragTop = view.getTop();
		dragPosition = position;
		// Stops parents such as a scroll view from taking over the gesture while dragging.
		getParent().requestDisallowInterceptTouchEvent(true);
		adapter.setSelectedIndex(position); // 拖动中原位置留空
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragLeft = x - offsetX;
			dragTop = y - offsetY;
			int position = pointToPosition(x, y);
			// The first FIXED_COUNT cells are never targets. INVALID_POSITION (-1), returned for a
			// gap between cells, is below that bound too.
			if (position >= FIXED_COUNT && position != dragPosition) {
				// 把拖动的频道插到手指下的位置
				ChannelAdapter adapter = (ChannelAdapter) getAdapter();
				// Removing and then inserting shifts the items in between. For example, dragging 5
				// to 3 moves items 3 and 4 to 4 and 5.
				ChannelItem item = adapter.channels.remove(dragPosition);
				adapter.channels.add(position, item);
				dragPosition = position;
				adapter.setSelectedIndex(position);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			dragBitmap = null;
			((ChannelAdapter) getAdapter()).setSelectedIndex(-1);
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, dragLeft, dragTop, null);
		}
	}
}
