/*
 * Lists purchase records: each row is inflated from the buy_item layout, its holder finds the text
 * views once, and each bind copies the record's fields into them and attaches a fresh call
 * listener for that record.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.BuyInfo;

import java.io.Serializable;

public final class BuyInfoAdapter extends BaseListAdapter {
    public BuyInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(LayoutInflater inflater) {
        // With a null root the layout's own layout_ parameters are not applied, and the list
        // supplies default ones.
        return inflater.inflate(R.layout.buy_item, null);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new BuyInfoHolder(view);
    }

    @Override
    public void bindViewHolder(ItemViewHolder viewHolder, int position,
                               Serializable data) {
        // The parent is used raw, so items arrive as Serializable and must be BuyInfo objects or
        // this cast throws.
        BuyInfo item = (BuyInfo) data;
        BuyInfoHolder holder = (BuyInfoHolder) viewHolder;
        holder.nameView.setText(item.getName());
        holder.numberView.setText(item.getNumber());
        holder.priceView.setText(item.getReferPrice());
        holder.zoneView.setText(item.getZone());
        holder.userView.setText(item.getPublishUser());
        holder.timesView.setText(item.getPublishDate());
        holder.mobileView.setText(item.getMobile());
        holder.callView.setBackgroundResource(R.drawable.m_circle_green_mb);
        // A new listener on each bind keeps a recycled row from calling the record it showed
        // before.
        holder.callView.setOnClickListener(new BuyCallListener(this, item));
    }

    final class BuyInfoHolder extends ItemViewHolder {

        public BuyInfoHolder(View full) {
            super(full);
        }

        /**
         * Field initializers run after the ItemViewHolder constructor returns, so findView can
         * already search the row view.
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
