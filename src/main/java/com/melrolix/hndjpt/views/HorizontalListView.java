package com.melrolix.hndjpt.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：把适配器的每一项从左到右排成一行，可左右拖动和甩动。
 * 点击某一项时调用 OnItemClickListener；项里自己有点击事件的子控件也照样收到点击。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	/** 内容向左滚过的距离 */
	int offsetX;
	int maxOffsetX;
	/**
	 * When true, the next measure or layout pass runs fillChildren. It starts true so the first
	 * pass builds the items.
	 */
	boolean dataChanged = true;
	/**
	 * Set by onScroll and cleared on up or cancel. While it is set, touches go to this view
	 * instead of the children.
	 */
	boolean scrolling = false;
	Scroller scroller;
	GestureDetector gestureDetector;

	DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			dataChanged = true;
			// Invalidated data restarts at the left edge. A plain change keeps the offset, which
			// onLayout then clamps.
			offsetX = 0;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter so its changes stop rebuilding this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		offsetX = 0;
		scroller.forceFinished(true);
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			// getLeft is measured on the shifted content, so adding offsetX gives the item's
			// position in the content.
			offsetX = Math.max(0, Math.min(getChildAt(position).getLeft() + offsetX, maxOffsetX));
			requestLayout();
		}
	}

	/** 数据变了就按适配器重新建出所有的项 */
	private void fillChildren() {
		// Every item is rebuilt without view recycling, so the cost grows with the adapter's size.
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
			}
		}
		dataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			fillChildren();
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			int childHeightSpec;
			if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
			} else if (params.height >= 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(params.height, heightSize), MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
			}
			// Width is unbounded unless fixed, so each item takes its own width and the row can be
			// wider than the view.
			int childWidthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize
				: heightMode == MeasureSpec.AT_MOST ? Math.min(maxHeight, heightSize) : maxHeight;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (dataChanged) {
			fillChildren();
			// Freshly built children have no size yet, so they are measured against the current
			// bounds before placement.
			measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
		}
		int totalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			totalWidth += getChildAt(i).getMeasuredWidth();
		}
		// For example, three items 200 wide in a 480 wide view give a maximum offset of 120.
		// Narrower content cannot scroll.
		maxOffsetX = Math.max(0, totalWidth - (right - left));
		// A running fling drives the offset, one step per layout pass.
		if (scroller.computeScrollOffset()) {
			offsetX = scroller.getCurrX();
		}
		offsetX = Math.max(0, Math.min(offsetX, maxOffsetX));
		int childLeft = -offsetX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
			childLeft += width;
		}
		if (!scroller.isFinished()) {
			// Requests another pass until the fling ends, which is what animates it.
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event, even ones a child consumes, so drags over items are still
		// tracked.
		boolean handled = gestureDetector.onTouchEvent(ev);
		handled |= super.dispatchTouchEvent(ev);
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			scrolling = false;
		}
		return handled;
	}

	/** 开始拖动后把事件收回来，子控件就不再当作点击 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Claims the gesture so later events keep arriving after a down on space that no child
		// takes.
		return true;
	}

	final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			scrolling = true;
			offsetX = Math.max(0, Math.min(offsetX + (int) distanceX, maxOffsetX));
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Velocity is negated, so a leftward swipe raises offsetX. The result is confined to
			// 0..maxOffsetX.
			scroller.fling(offsetX, 0, (int) -velocityX, 0, 0, maxOffsetX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight() && e.getY() >= child.getTop()
						&& e.getY() < child.getBottom()) {
					// Child bounds and the tap point share this view's coordinates, so no offset
					// needs adding.
					performItemClick(child, i, adapter.getItemId(i));
					break;
				}
			}
			return true;
		}
	}
}
