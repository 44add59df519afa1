package com.melrolix.hndjpt.adapter;

import android.view.View;

/**
 * Holder of one list row for BaseListAdapter / BaseListAdapter2: a BaseHolder whose look-up is
 * public, so holders in any package can find the row's children.
 */
public class ItemViewHolder extends BaseHolder {

	public ItemViewHolder(View view) {
		super(view);
	}

	/**
	 * Same lookup as findViewById, but callable from any package.
	 */
	public View findView(int id) {
		return findViewById(id);
	}
}
