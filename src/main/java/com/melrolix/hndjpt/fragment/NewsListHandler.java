package com.melrolix.hndjpt.fragment;

import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.entity.NewsEntity;

import java.util.ArrayList;

final class NewsListHandler extends Handler {
	final NewsListFragment2 fragment;

	NewsListHandler(NewsListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		fragment.listView.onRefreshComplete();
		// Shows cached data for the current cityCode without a request. A missing entry shows the
		// empty view and leaves the old rows in the adapter.
		ArrayList<NewsEntity> newsList = BaseApplication.newsMap.get(fragment.cityCode);
		if (newsList == null) {
			fragment.listView.setEmptyView(fragment.emptyView);
		} else {
			fragment.adapter.updateData(newsList);
		}
	}
}
