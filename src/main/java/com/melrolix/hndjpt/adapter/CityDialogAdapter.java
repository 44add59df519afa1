/*
 * Lists city names for a dialog. Its data comes from the application-wide BaseApplication.cityList
 * at construction time, and each CityEntity name is bound into a row with one text view.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.CityEntity;

public class CityDialogAdapter extends BaseAdapter<CityEntity> {
	

	public CityDialogAdapter(Context context) {
		super(context,BaseApplication.cityList);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.city_list_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new CityHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, CityEntity t) {
		CityHolder cityHolder = (CityHolder) holder;
		cityHolder.cityName.setText(t.getName());
	}
	
	class CityHolder extends BaseHolder{
		/**
		 * This is initialized after the BaseHolder constructor stores the view, so the lookup
		 * finds the row's child.
		 */
		private TextView cityName = (TextView) findViewById(R.id.cityName);
		public CityHolder(View view) {
			super(view);
		}
		
	}

}
