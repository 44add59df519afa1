/*
 * Runnable that starts moving a channel from the drag grid to the other grid. The target is the
 * window position of the other grid's last visible cell. The image is animated from the given
 * start location to that target, and the channel's index is marked as selected in the drag
 * adapter, which removeSelectedChannel later acts on.
 */
package com.melrolix.hndjpt.activity;

import android.widget.ImageView;

import com.melrolix.hndjpt.entity.ChannelItem;

final class ChannelMoveTaskFirst implements Runnable{
	final ChannelActivity activity;
	private final ImageView imageView;
	private final int[] location;
	private final ChannelItem item;
	private final int index;
	
	ChannelMoveTaskFirst(ChannelActivity channelActivity, ImageView iv, int[] startLocation, ChannelItem channelItem, int i) {
		this.activity = channelActivity;
		imageView = iv;
		location = startLocation;
		item = channelItem;
		index = i;
	}

	@Override
	public final void run() {
		// Any exception, such as a null cell when getChildAt finds none visible, is swallowed and
		// the move is skipped.
		try {
			int[] endLocation = new int[2];
			// 获取终点的坐标
			activity.otherGrid.getChildAt(activity.otherGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);

			activity.moveAnim(imageView, location, endLocation, activity.dragGrid);
			activity.dragAdapter.setSelectedIndex(index);
		} catch (Exception e) {
		}
	}
}
