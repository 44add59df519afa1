/*
 * Binds MemberEntity records to address book rows that show the real name, the member type and the
 * mobile number, and colors the type label by its value. The adapter supplies three hooks to the
 * generic BaseAdapter: the row layout, a holder that looks up the three text views, and the
 * binding step.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.MemberEntity;

public class AddressBookAdapter extends BaseAdapter<MemberEntity> {
	
	
	public AddressBookAdapter(Context context) {
		super(context);
	}


	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.address_book_item, null);
	}


	@Override
	public BaseHolder getHolder(View view) {
		return new AddressBookHolder(view);
	}


	@Override
	public void bindDate2View(BaseHolder holder, int position, MemberEntity t) {
		AddressBookHolder addressBookHolder = (AddressBookHolder) holder;
		addressBookHolder.name.setText(t.getRealName());
		addressBookHolder.isVip.setText(t.getType());
		// "普通" gets the blue rounded background, "VIP" red and "游客" green; any other type leaves
		// the background as it was.
		if(t.getType().equals("普通")){
			addressBookHolder.isVip.setBackgroundResource(R.drawable.radius_mini_blue);
		}else if(t.getType().equals("VIP")){
			addressBookHolder.isVip.setBackgroundResource(R.drawable.radius_mini_red);
		}else if(t.getType().equals("游客")){
			addressBookHolder.isVip.setBackgroundResource(R.drawable.radius_mini_green);
		}
		addressBookHolder.phoneNum.setText(t.getMobile());
	}
	
	
	class AddressBookHolder extends BaseHolder{
		/**
		 * These initializers run after the BaseHolder constructor has stored the view, so
		 * findViewById already has a view to search.
		 */
		TextView name = (TextView) findViewById(R.id.name);
		TextView isVip = (TextView) findViewById(R.id.isVip);
		TextView phoneNum = (TextView) findViewById(R.id.phoneNum);
		public AddressBookHolder(View view) {
			super(view);
		}
	}

}
