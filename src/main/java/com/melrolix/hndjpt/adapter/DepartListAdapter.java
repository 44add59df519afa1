/*
 * Shows departments and members with a check box each, where row 0 acts as a select-all switch.
 * The checked state lives on the entities as the string "checked" or null. The check box click
 * handler changes that state and then redraws the whole list.
 */
package com.melrolix.hndjpt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;

import java.util.List;

public class DepartListAdapter extends BaseAdapter<DeptAndMemberEntity> {

	String firstIdString = "";

	public DepartListAdapter(Context context, List<DeptAndMemberEntity> list) {
		super(context, list);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.depart_list_item_view, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new AddressBookHolder(view);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void bindDate2View(BaseHolder holder, int position, DeptAndMemberEntity t) {
		AddressBookHolder addressBookHolder = (AddressBookHolder) holder;
		String name;
		// Entries without a real name fall back to their plain name.
		if (t.getRealName() == null) {
			name = t.getName();
		} else {
			name = t.getRealName();
		}

		if ("checked".equals(t.getChecked())) {
			addressBookHolder.checkBox.setChecked(true);
		} else {
			addressBookHolder.checkBox.setChecked(false);
		}
		// The position is stored on the check box because holders are reused across rows; the
		// click handler reads it back to find the current entity.
		addressBookHolder.checkBox.setTag(position);
		addressBookHolder.name.setText(name);
	}

	class AddressBookHolder extends BaseHolder {
		TextView name;
		CheckBox checkBox;

		public AddressBookHolder(View view) {
			super(view);
			name = (TextView) findViewById(R.id.name);
			checkBox = (CheckBox) findViewById(R.id.check_box);
			checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(checkBox.getTag().toString());
					DeptAndMemberEntity entity = list.get(position);
					// Row 0 copies its new state to every entry, itself included.
					if (position == 0) {// 全选或取消全选
						if (!checkBox.isChecked()) {// 取消全选
							for (int i = 0; i < list.size(); i++) {
								DeptAndMemberEntity d = list.get(i);
								d.setChecked(null);
							}
						} else {// 全选
							for (int i = 0; i < list.size(); i++) {
								DeptAndMemberEntity d = list.get(i);
								d.setChecked("checked");
							}
						}
					} else {// 不是进行的全选或取消全选
						// For example, with rows [all, A, B] all checked, unchecking B clears B
						// and row 0 but leaves A checked. Checking a member never checks row 0
						// again, even when every member ends up checked.
						if (checkBox.isChecked()) {
							entity.setChecked("checked");
						} else {
							DeptAndMemberEntity d = list.get(0);
							d.setChecked(null);
							entity.setChecked(null);
						}
					}

					notifyDataSetChanged();
				}
			});
		}
	}
}
