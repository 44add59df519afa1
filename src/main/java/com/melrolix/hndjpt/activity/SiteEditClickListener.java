/*
 * Writes the marker's dragged position into the site being edited and opens the site editor with
 * that site, then closes this screen.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.model.Marker;

final class SiteEditClickListener implements View.OnClickListener {

	final SiteLatLonModifyActivity activity;
	private final Marker marker;

    SiteEditClickListener(final SiteLatLonModifyActivity activity, final Marker marker) {
		super();
		this.activity = activity;
		this.marker = marker;
	}

	@Override
	public final void onClick(final View v) {
		// 编辑
		Intent i = new Intent(activity, CreateSiteActivity.class);
		i.putExtra("KEY_SITE_ENTITY", activity.site);
		activity.site.setLat(marker.getPosition().latitude);
		activity.site.setLon(marker.getPosition().longitude);
		activity.startActivity(i);
		// 切换页面前移除地图上相应的marker
		activity.map.getMapScreenMarkers().remove(marker);
		// Finishing removes this position picker from the back stack, so leaving the editor does
		// not return here.
		activity.finish();
	}
}
