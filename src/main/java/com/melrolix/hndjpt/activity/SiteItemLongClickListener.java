/*
 * Looks up the pressed SiteEntity in the adapter and passes it to the manager's
 * dismissPopupAndEdit. Returning true marks the long press as handled, so no normal click follows.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melrolix.hndjpt.entity.SiteEntity;

/**
 * A long press closes the list and opens the site editor.
 */
final class SiteItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final SiteManagerActivity activity;

	SiteItemLongClickListener(final SiteManagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		SiteEntity entity = (SiteEntity) parent.getItemAtPosition(position);
		activity.dismissPopupAndEdit(entity);
		return true;
	}

}
