/*
 * Sends message 0 to the site watcher's listHandler each time the map camera stops moving. Moves
 * in progress are ignored, so the work starts once per finished move and not during it.
 */
package com.melrolix.hndjpt.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

final class SiteWatcherCameraListener implements AMap.OnCameraChangeListener {

	final SiteWatcherActivity activity;

	SiteWatcherCameraListener(final SiteWatcherActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCameraChange(final CameraPosition position) {
	}

	@Override
	public final void onCameraChangeFinish(final CameraPosition position) {
		activity.listHandler.sendEmptyMessage(0);
	}

}
