/*
 * Records a module check box change in its adapter's checkedItems under the position it was made
 * for, then refreshes the adapter with its current data.
 */
package com.melrolix.hndjpt.adapter;

import android.widget.CompoundButton;

/**
 * 检查框点击事件
 * 
 */
final class NewsModuleCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int position;

	NewsModuleCheckListener(final NewsModuleAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (isChecked) {
			adapter.checkedItems.put(position, true);
		} else {
			adapter.checkedItems.put(position, false);
		}

		adapter.updateData(adapter.data);
	}

	final NewsModuleAdapter adapter;

}
