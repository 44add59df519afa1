/*
 * Cancels adding a site: removes the temporary marker, hides the add panel, shows the hint again
 * and clears addingSite so the map leaves adding mode.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;

import com.amap.api.maps.model.Marker;

final class SiteMarkerRemoveListener implements View.OnClickListener {

	final SiteManagerActivity activity;

	private final Marker marker;

    SiteMarkerRemoveListener(final SiteManagerActivity activity, final Marker marker) {
		super();
		this.activity = activity;
		this.marker = marker;
	}

	@Override
	public final void onClick(final View v) {
		marker.remove();
		activity.addSiteDialog.setVisibility(View.GONE);
		activity.addSiteTooltip.setVisibility(View.VISIBLE);
		activity.addingSite = false;
	}

}
