package com.melrolix.hndjpt.fragment;

import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.entity.CityEntity;

final class NewsCityHandler extends Handler {
	
	final NewsListFragment2 fragment;

	NewsCityHandler(NewsListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj == null) {
			return;
		}
		if (msg.obj instanceof CityEntity) {
			final CityEntity city = (CityEntity) msg.obj;
			
			// The code is stored first so later refreshes show the same city. The rows come from
			// the cached newsMap, with no request.
			fragment.cityCode = city.getCode();
			
			fragment.adapter.updateData(BaseApplication.newsMap.get(city.getCode()));
			
		}
	}
}
