/*
 * Holds one shared set of blue, red and yellow default map markers, created eagerly when the class
 * loads and handed out through getInstance, so every caller reuses the same descriptors.
 */
package com.melrolix.hndjpt.utils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

public final class MarkerIcons {
	private static MarkerIcons instance = new MarkerIcons();

	BitmapDescriptor blueMarker = null;
	BitmapDescriptor redMarker = null;
	BitmapDescriptor yellowMarker = null;

	public static MarkerIcons getInstance() {
		return instance;
	}

	private MarkerIcons() {
		// Each marker is the map library's default pin tinted with its hue constant.
		blueMarker = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE);
		redMarker = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
		yellowMarker = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);

	}

	public final BitmapDescriptor getBlueMarker() {
		return blueMarker;
	}

	public final BitmapDescriptor getRedMarker() {
		return redMarker;
	}

	public final BitmapDescriptor getYellowMarker() {
		return yellowMarker;
	}
}
