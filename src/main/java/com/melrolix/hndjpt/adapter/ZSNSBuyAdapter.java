/*
 * Shows purchase offers as rows with name, quantity, reference price, area, publisher, date and
 * phone, plus a call button. Each bind copies the BuyInfo strings into the holder's cached views
 * and attaches a fresh click listener that dials the item's phone number.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.BuyInfo;
import com.melrolix.hndjpt.utils.ToastUtils;

public class ZSNSBuyAdapter extends BaseAdapter<BuyInfo> {

	public ZSNSBuyAdapter(Context context) {
		super(context);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.buy_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new ZSNSBuyHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, final BuyInfo t) {
		ZSNSBuyHolder buyHolder = (ZSNSBuyHolder) holder;
		buyHolder.name.setText(t.getName());
		buyHolder.number.setText(t.getNumber());
		buyHolder.price.setText(t.getReferPrice());
		buyHolder.zone.setText(t.getZone());
		buyHolder.user.setText(t.getPublishUser());
		buyHolder.times.setText(t.getPublishDate());
		buyHolder.mobile.setText(t.getMobile());
		
		buyHolder.callBtn.setBackgroundResource(R.drawable.m_circle_green_mb);
		// The listener is replaced on every bind and captures the final item t, so a recycled row
		// dials the number of the item it shows now.
		buyHolder.callBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The empty-string test comes first but is null-safe, since "".equals(null) is
				// false; only a non-empty, non-null number is dialed.
				if(!"".equals(t.getMobile()) && null != t.getMobile()){
					// ACTION_CALL places the call directly, which the platform allows only when
					// the app holds the CALL_PHONE permission.
					Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+t.getMobile()));
					getContext().startActivity(intent);
				}else{
					ToastUtils.showToast(getContext(), "号码非法");
				}
			}});
	}

	class ZSNSBuyHolder extends BaseHolder {
		TextView name;
		TextView number;
		TextView price;
		TextView zone;
		TextView user;
		TextView mobile;
		TextView callBtn;
		TextView times;

		public ZSNSBuyHolder(View view) {
			super(view);
			name = (TextView) findViewById(R.id.name);
			number = (TextView) findViewById(R.id.number);
			price = (TextView) findViewById(R.id.price);
			zone = (TextView) findViewById(R.id.zone);
			user = (TextView) findViewById(R.id.user);
			mobile = (TextView) findViewById(R.id.mobile);
			callBtn = (TextView) findViewById(R.id.callBtn);
			times = (TextView) findViewById(R.id.times);
		}
	}
}
