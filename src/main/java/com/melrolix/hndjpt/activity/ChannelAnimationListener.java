/*
 * Closes the fly-over animation that moves a channel between the two grids of a channel editor.
 * While the animation runs, the activity's isAnimating flag is set. When it ends, the temporary
 * view is removed from its container, the receiving adapter is made editable and refreshed, and
 * the adapter of the grid passed in drops its selected channel.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.melrolix.hndjpt.views.DragGrid;

final class ChannelAnimationListener implements Animation.AnimationListener{
	final ChannelActivity activity;
	private final GridView gridView;
	private final View view;
	private final ViewGroup container;
	
	ChannelAnimationListener(ChannelActivity channelActivity,ViewGroup v,View me,GridView grdieView) {
		this.activity = channelActivity;
		container = v;
		view = me;
		gridView = grdieView;
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		container.removeView(view);
		// Starting from the DragGrid, the other adapter receives and the drag adapter loses the
		// channel; from any other grid the roles swap.
		if (gridView instanceof DragGrid) {
			activity.otherAdapter.setEditable(true);
			activity.otherAdapter.notifyDataSetChanged();
			activity.dragAdapter.removeSelectedChannel();
			} else {
				activity.dragAdapter.setEditable(true);
				activity.dragAdapter.notifyDataSetChanged();
				activity.otherAdapter.removeSelectedChannel();
			}
		// Cleared only after both adapters are updated, so the flag covers the whole move.
		activity.isAnimating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.isAnimating = true;
	}
}
