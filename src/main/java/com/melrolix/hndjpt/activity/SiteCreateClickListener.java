/*
 * Confirms a new site at a tapped map point. It opens the site creation screen with a SiteEntity
 * that holds only that point's latitude and longitude, then removes the temporary marker and takes
 * the manager out of adding mode.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.melrolix.hndjpt.entity.SiteEntity;

final class SiteCreateClickListener implements View.OnClickListener {

	final SiteManagerActivity activity;

	private final LatLng latLng;

	private final Marker marker;

    SiteCreateClickListener(final SiteManagerActivity activity, final LatLng latLng, final Marker marker) {
		super();
		this.activity = activity;
		this.latLng = latLng;
		this.marker = marker;
	}

	@Override
	public final void onClick(final View v) {
		Intent i = new Intent(activity, CreateSiteActivity.class);
		SiteEntity siteEntity = new SiteEntity();
		siteEntity.setLat(latLng.latitude);
		siteEntity.setLon(latLng.longitude);
		i.putExtra("KEY_SITE_ENTITY", siteEntity);
		activity.startActivity(i);
		// The same reset as cancelling an add: the marker is removed, the add panel hidden, the
		// hint shown again and addingSite set to false.
		marker.remove();
		activity.addSiteDialog.setVisibility(View.GONE);
		activity.addSiteTooltip.setVisibility(View.VISIBLE);
		activity.addingSite = false;
	}
}
