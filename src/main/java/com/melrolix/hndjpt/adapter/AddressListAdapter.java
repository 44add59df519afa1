/*
 * Feeds a contact list from DeptAndMemberEntity items, where each row is either a one-character
 * index header or a contact row. getView inflates address_item only when no view is given to
 * reuse, caches its child views in an AddressHolder stored as the view's tag, then shows one of
 * the two sub-layouts. Contact rows show the nickname, falling back to the name, then the mobile
 * number and a badge for one type value. The call and free markers appear only when the
 * constructor flag is set. The first row is never clickable.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;
import com.melrolix.hndjpt.utils.StringUtils;

import java.util.List;

public final class AddressListAdapter extends BaseAdapter {
	/**
	 * Holder of the row being bound; it is reassigned on every getView call, so it only means
	 * something during that call.
	 */
	private AddressHolder holder;
	LayoutInflater inflater;
	private Context context;
	private List<DeptAndMemberEntity> entities;
	private boolean showVpn = false;

	/**
	 * isFreeVpn is fixed for the adapter's whole life and decides whether the call and free
	 * markers can appear at all.
	 */
	public AddressListAdapter(final Context context, List<DeptAndMemberEntity> entities, boolean isFreeVpn) {
		this.context = context;
		this.entities = entities;
		showVpn = isFreeVpn;
		inflater = LayoutInflater.from(context);

	}

	private final class AddressHolder {
		private LinearLayout addressLayout;
		private LinearLayout indexLayout;
		private TextView indexText;
		public TextView itemText;
		public TextView callText;
		public TextView freeText;
		public TextView mobileText;
		public TextView cbssText;

		public AddressHolder(View view) {
			indexText = (TextView) view.findViewById(R.id.indexTv);
			itemText = (TextView) view.findViewById(R.id.itemTv);
			freeText = (TextView) view.findViewById(R.id.freeTv);
			mobileText = (TextView) view.findViewById(R.id.mobileTv);
			callText = (TextView) view.findViewById(R.id.call);
			cbssText = (TextView) view.findViewById(R.id.cbss_tv); // 是否实名
			addressLayout = (LinearLayout) view.findViewById(R.id.address_layout);
			indexLayout = (LinearLayout) view.findViewById(R.id.index_layout);
		}
	}

	@Override
	public final int getCount() {
		return entities.size();
	}

	@Override
	public final Object getItem(final int position) {
		return entities.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view, final ViewGroup arg2) {
		final DeptAndMemberEntity item = entities.get(position);
		// The name must not be null, since length() is called on it below.
		String name = item.getName();
		if (view == null) {
			view = inflater.inflate(R.layout.address_item, null);
			holder = new AddressHolder(view);

			view.setTag(holder);
		} else {
			holder = (AddressHolder) view.getTag();
		}
		// A name of exactly one ASCII letter, digit or CJK ideograph (U+4E00 to U+9FA5) is a
		// header: "A" or "7" shows the index layout, while "#" or any longer name such as "Li Lei"
		// shows the contact layout.
		if (name.length() == 1) {
			if (!name.matches("^[a-zA-Z0-9\u4E00-\u9FA5]+$")) {
				holder.indexLayout.setVisibility(View.GONE);
				holder.addressLayout.setVisibility(View.VISIBLE);
			} else {
				holder.indexLayout.setVisibility(View.VISIBLE);
				holder.addressLayout.setVisibility(View.GONE);
			}
		} else {
			holder.indexLayout.setVisibility(View.GONE);
			holder.addressLayout.setVisibility(View.VISIBLE);
		}

		// This is the same test as above, so the header text is set only on header rows and the
		// contact views only on contact rows; the hidden half keeps whatever it held before.
		if (name.length() == 1 && name.matches("^[a-zA-Z0-9\u4E00-\u9FA5]+$")) {
			holder.indexText.setText(entities.get(position).getName());
		} else {
			// An empty nickname falls back to the name.
			String nickName = entities.get(position).getNickName();
			if (StringUtils.isEmpty(nickName)) {
				nickName = entities.get(position).getName();
			}
			holder.itemText.setText(nickName);

			holder.mobileText.setText(entities.get(position).getMobile());
			// Only an exact match of the type shows the badge; null or any other type hides it, so
			// a recycled row never keeps a stale badge.
			if ("认证".equals(item.getType())) {
				holder.cbssText.setVisibility(View.VISIBLE);
			} else {
				holder.cbssText.setVisibility(View.GONE);
			}

			if (showVpn) {
				holder.callText.setVisibility(View.VISIBLE);
				if ("true".equals(item.getIsVpn())) {
					holder.freeText.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps the marker's space in the layout, unlike GONE in the branch
					// below.
					holder.freeText.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.freeText.setVisibility(View.GONE);
				holder.callText.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public final boolean isEnabled(final int position) {
		// Position 0 is never clickable, whatever it holds.
		if (position == 0) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

}
