/*
 * Cancels a picked position on the latitude/longitude screen. It drops the marker from the map's
 * on-screen marker list, hides the save bar and brings back the tooltip asking to long-press and
 * drag the icon.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;

import com.amap.api.maps.model.Marker;

final class SiteMarkerClearListener implements View.OnClickListener {

	final SiteLatLonModifyActivity activity;
	private final Marker marker;

    SiteMarkerClearListener(final SiteLatLonModifyActivity activity, final Marker marker) {
		super();
		this.activity = activity;
		this.marker = marker;
	}

	@Override
	public final void onClick(final View v) {
		// 取消选择
		activity.map.getMapScreenMarkers().remove(marker);
		activity.tooltipLayout.setVisibility(View.VISIBLE);
		activity.saveLayout.setVisibility(View.GONE);
		activity.tooltipText.setText("长按并拖动图标设置位置");
	}
}
