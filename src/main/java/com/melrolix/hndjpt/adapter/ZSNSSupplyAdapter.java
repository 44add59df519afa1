/*
 * Fills list rows from SupplyInfo items. initView inflates the row layout, and getHolder wraps it
 * in a holder that finds each TextView once. bindDate2View copies one item's fields into that
 * holder's views and wires the row's call button to dial the item's mobile number.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.SupplyInfo;
import com.melrolix.hndjpt.utils.ToastUtils;

public class ZSNSSupplyAdapter extends BaseAdapter<SupplyInfo> {

    public ZSNSSupplyAdapter(Context context) {
        super(context);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflating with a null parent means layout parameters declared on the root of buy_item
        // are not applied from a parent.
        return inflater.inflate(R.layout.buy_item,null);
    }

    @Override
    public BaseHolder getHolder(View view) {
        return new ZSNSSupplyItemHolder(view);
    }

    @Override
    public void bindDate2View(BaseHolder holder, final int position, final SupplyInfo t) {
        // The cast relies on the holder having come from this class's getHolder, which only
        // creates ZSNSSupplyItemHolder.
        ZSNSSupplyItemHolder itemHolder = (ZSNSSupplyItemHolder)holder;
        itemHolder.name.setText(t.getName());
        itemHolder.number.setText(t.getNumber());
        itemHolder.price.setText(t.getReferPrice());
        itemHolder.zone.setText(t.getZone());
        itemHolder.user.setText(t.getPublishUser());
        itemHolder.mobile.setText(t.getMobile());
        itemHolder.times.setText(t.getPublishDate());
        // A new listener is set on every bind and replaces the one left by any earlier item bound
        // to a reused row. It captures t, so it always dials the number of the item now shown.
        itemHolder.callBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // An empty or null mobile shows a toast and starts no call.
                if( "".equals(t.getMobile()) || t.getMobile() == null ) {
                    ToastUtils.showToast(getContext(), "号码非法");
                    return;
                }
                // ACTION_CALL places the call directly instead of opening the dialer, and it needs
                // the CALL_PHONE permission. The tel: URI carries the mobile string exactly as
                // stored.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + t.getMobile()));
                getContext().startActivity(intent);
            }
        });
    }

    class ZSNSSupplyItemHolder extends BaseHolder {
        TextView name;
        TextView number;
        TextView price;
        TextView zone;
        TextView user;
        TextView mobile;
        TextView callBtn;
        TextView times;
        
        /**
         * Each view is looked up once, when the holder is made, so later binds only set text.
         * Every id must exist in the view passed in.
         */
        public ZSNSSupplyItemHolder(View view) {
            super(view);
            name = (TextView)findViewById(R.id.name);
            number = (TextView)findViewById(R.id.number);
            price = (TextView)findViewById(R.id.price);
            zone = (TextView)findViewById(R.id.zone);
            user = (TextView)findViewById(R.id.user);
            mobile = (TextView)findViewById(R.id.mobile);
            callBtn = (TextView)findViewById(R.id.callBtn);
            times = (TextView)findViewById(R.id.times);
        }
    }
    
}
