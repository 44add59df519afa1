/*
 * Listens to map camera moves for the site manager, but both callbacks are empty, so registering
 * it has no effect when the camera moves or stops.
 */
package com.melrolix.hndjpt.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

final class SiteCameraListener implements AMap.OnCameraChangeListener {

	final SiteManagerActivity activity;

    SiteCameraListener(final SiteManagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCameraChange(final CameraPosition position) {
	}

	@Override
	public final void onCameraChangeFinish(final CameraPosition position) {
	}

}
