/*
 * Lists supply records in the same buy_item layout and view ids as the purchase list. Each bind
 * copies the record's text fields into the row and attaches a new SupplyCallListener for that
 * record to the call button.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.SupplyInfo;

import java.io.Serializable;

public final class SupplyInfoAdapter extends BaseListAdapter {
	public SupplyInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public View createItemView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.buy_item, null);
	}

	@Override
	public ItemViewHolder createViewHolder(View view) {
		return new SupplyInfoHolder(view);
	}

	@Override
	public void bindViewHolder(ItemViewHolder viewHolder, int position,
			Serializable data) {
		// Items must be SupplyInfo objects or this cast throws.
		SupplyInfo item = (SupplyInfo) data;
		SupplyInfoHolder holder = (SupplyInfoHolder) viewHolder;
		holder.nameView.setText(item.getName());
		holder.numberView.setText(item.getNumber());
		holder.priceView.setText(item.getReferPrice());
		holder.zoneView.setText(item.getZone());
		holder.userView.setText(item.getPublishUser());
		holder.mobileView.setText(item.getMobile());
		holder.timesView.setText(item.getPublishDate());
		// The button's background is left as the layout sets it; a new listener per bind ties a
		// recycled row to its current record.
		holder.callView.setOnClickListener(new SupplyCallListener(this, item));
	}

	final class SupplyInfoHolder extends ItemViewHolder {

		public SupplyInfoHolder(View full) {
			super(full);
		}

		/**
		 * Found once per holder; the field initializers run after the ItemViewHolder constructor.
		 */
		TextView nameView = (TextView) findView(R.id.name);
		TextView numberView = (TextView) findView(R.id.number);
		TextView priceView = (TextView) findView(R.id.price);
		TextView zoneView = (TextView) findView(R.id.zone);
		TextView userView = (TextView) findView(R.id.user);
		TextView mobileView = (TextView) findView(R.id.mobile);
		TextView callView = (TextView) findView(R.id.callBtn);
		TextView timesView = (TextView) findView(R.id.times);
	}
}
