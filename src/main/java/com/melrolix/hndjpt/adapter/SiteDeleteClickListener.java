/*
 * Handles a site row's delete button by showing a confirmation dialog; only its confirm listener,
 * given this listener and the same site, starts the deletion.
 */
package com.melrolix.hndjpt.adapter;

import android.view.View;

import com.melrolix.hndjpt.entity.SiteEntity;
import com.melrolix.hndjpt.utils.ToastUtils;

final class SiteDeleteClickListener implements View.OnClickListener {

	SiteDeleteClickListener(
			SiteListAdapter owner,
			SiteEntity entity) {
		super();
		this.owner = owner;
		this.entity = entity;
	}

	final SiteListAdapter owner;
	private final SiteEntity entity;

	@Override
	public void onClick(View v) {
		ToastUtils.showConfirmDialog(owner.getContext(),
				"确定要删除该站点?", "", new SiteDeleteConfirmListener(this, entity));
	}
}
