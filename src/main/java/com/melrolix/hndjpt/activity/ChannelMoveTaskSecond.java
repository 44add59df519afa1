/*
 * Mirror of the first move task for the opposite direction. The target is the drag grid's last
 * visible cell, the other grid is passed as the source to moveAnim, and the index is selected in
 * the other adapter. Any exception, such as a missing visible cell, is swallowed and the move is
 * skipped.
 */
package com.melrolix.hndjpt.activity;

import android.widget.ImageView;

import com.melrolix.hndjpt.entity.ChannelItem;

final class ChannelMoveTaskSecond implements Runnable {

	final ChannelActivity activity;
	private final ImageView imageView;
	private final int[] location;
	private final ChannelItem item;
	private final int index;

	ChannelMoveTaskSecond(ChannelActivity channelActivity, ImageView iv,
			int[] startLocation, ChannelItem channelItem, int i) {
		this.activity = channelActivity;
		imageView = iv;
		location = startLocation;
		item = channelItem;
		index = i;
	}

	@Override
	public final void run() {
		try {
			int[] endLocation = new int[2];
			// 获取终点的坐标
			activity.dragGrid.getChildAt(activity.dragGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
			activity.moveAnim(imageView, location, endLocation, activity.otherGrid);
			activity.otherAdapter.setSelectedIndex(index);
		} catch (Exception e) {
		}
	}
}
