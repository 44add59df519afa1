package com.melrolix.hndjpt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melrolix.hndjpt.entity.SiteEntity;
import com.melrolix.hndjpt.utils.ToastUtils;

/**
 * Moves the map to a site with usable coordinates, otherwise warns and opens the site editor, where
 * its position can be set.
 */
final class SiteItemClickListener implements AdapterView.OnItemClickListener {

	final SiteManagerActivity activity;

    SiteItemClickListener(final SiteManagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		SiteEntity entity = (SiteEntity) parent.getItemAtPosition(position);
		// A null or zero latitude or longitude counts as a bad coordinate.
		if (entity.getLat() != null && entity.getLon() != null && entity.getLat() != 0 && entity.getLon() != 0) {
			activity.sitePopupWindow.dismiss();
			activity.focusSite(entity);
		} else {
			ToastUtils.showToast(activity, "坐标异常");
			activity.dismissPopupAndEdit(entity);
		}
	}

}
