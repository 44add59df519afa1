/*
 * Filters the search activity's already loaded results by the keyword that the text watcher sends
 * as the message object.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.entity.SearchResultEntity;
import com.melrolix.hndjpt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class SearchResultHandler extends Handler {

	final SearchActivity activity;

	SearchResultHandler(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		String keyword = (String) msg.obj;
		// Empty input leaves the list as it is, and a single character clears it and shows the
		// empty view.
		if (!StringUtils.isNotEmpty(keyword)) {
			return;
		}
		if (keyword.length() < 2) {
			activity.resultAdapter.updateData(null);
			activity.resultListView.setEmptyView(activity.emptyView);
			return;
		}
		// With no loaded results nothing changes; otherwise entries whose text contains the
		// keyword are kept, e.g. "ab" matches "cab".
		if (activity.results != null && activity.results.size() > 0) {
			List<SearchResultEntity> results = new ArrayList<SearchResultEntity>();
			for (SearchResultEntity entity : activity.results) {
				if (entity.getResult().contains(keyword)) {
					results.add(entity);
				}
			}
			if (results.size() > 0) {
				activity.resultAdapter.updateData(results);
			} else {
				activity.resultAdapter.updateData(null);
				activity.resultListView.setEmptyView(activity.emptyView);
			}
		}
	}

}
