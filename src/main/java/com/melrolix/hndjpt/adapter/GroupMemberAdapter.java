/*
 * Backs a two-level checklist where groups expand to their members, with the check state kept on
 * the entities as the string "checked" or null. Group and child rows use different layouts but the
 * same holder, whose check box gets its click listener once, when the holder is built. Each bind
 * stores an IntPair of (group, child) on the check box, using 10000 as the child part for a group
 * row. The listener reads that pair back, updates the entities, then calls notifyDataSetChanged so
 * every row redraws from them.
 */
package com.melrolix.hndjpt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.GroupEntity;
import com.melrolix.hndjpt.entity.IntPair;
import com.melrolix.hndjpt.entity.MemberEntity;

import java.util.List;

/**
 * 分组成员列表
 * 
 */
@SuppressLint("ResourceAsColor")
public final class GroupMemberAdapter extends BaseExpandableListAdapter {
	LayoutInflater inflater;
	private Context context;
	List<GroupEntity> groups;
	/**
	 * members.get(i) holds the children of groups.get(i), so both lists must have the same length
	 * and order.
	 */
	List<List<MemberEntity>> members;

	public GroupMemberAdapter(Context context, List<GroupEntity> groups, List<List<MemberEntity>> members) {
		this.context = context;
		this.groups = groups;
		this.members = members;
		inflater = LayoutInflater.from(context);

	}

	final class GroupMemberHolder extends ItemViewHolder {
		TextView departView;
		TextView userView;
		CheckBox checkBox;

		public GroupMemberHolder(View view) {
			super(view);
			departView = (TextView) view.findViewById(R.id.depart_name);
			userView = (TextView) view.findViewById(R.id.user_name);
			checkBox = (CheckBox) view.findViewById(R.id.check_box);
			// The listener belongs to the holder, not to a position; it finds its row only through
			// the tag that each bind rewrites.
			checkBox.setOnClickListener(new CheckBoxClickListener(this));
		}
	}

	@Override
	public final Object getChild(int groupPosition, final int childPosition) {
		return members.get(groupPosition).get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, final int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, final ViewGroup parent) {
		MemberEntity entity = members.get(groupPosition).get(childPosition);
		GroupMemberHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.user_item_view, null);
			holder = new GroupMemberHolder(view);
			view.setTag(holder);
		} else {
			holder = (GroupMemberHolder) view.getTag();
		}
		holder.userView.setText(entity.getRealName());
		holder.userView.setTag(entity.getDeptId());
		// A left padding of 20 pixels is set on child check boxes only.
		holder.checkBox.setPadding(20, 0, 0, 0);
		// Any value other than "checked", including null, shows as unchecked.
		if ("checked".equals(entity.getChecked())) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		IntPair intPair = new IntPair();
		intPair.setFirst(groupPosition);
		intPair.setSecond(childPosition);
		// For example, the third member of the second group is tagged (1, 2).
		holder.checkBox.setTag(intPair);
		return view;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return members.get(groupPosition).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		GroupEntity entity = groups.get(groupPosition);
		GroupMemberHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.group_item_view, null);
			holder = new GroupMemberHolder(view);
			view.setTag(holder);
		} else {
			holder = (GroupMemberHolder) view.getTag();
		}
		holder.departView.setText(entity.getName());
		holder.departView.setTag(entity.getId());
		if ("checked".equals(entity.getChecked())) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		IntPair intPair = new IntPair();
		intPair.setFirst(groupPosition);
		// 10000 标识分组行
		intPair.setSecond(10000);
		holder.checkBox.setTag(intPair);
		return view;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 选择框点击事件
	 * 
	 */
	private final class CheckBoxClickListener implements View.OnClickListener {
		final GroupMemberHolder holder;

		CheckBoxClickListener(GroupMemberHolder holder) {
			this.holder = holder;
		}

		@Override
		public final void onClick(View v) {
			IntPair intPair = (IntPair) holder.checkBox.getTag();
			int secondPosition = intPair.getSecond();
			int groupPosition = intPair.getFirst();
			List<MemberEntity> memberlist = members.get(groupPosition);
			// A child index of 10000 would read as a group row, so groups must stay below that
			// many members.
			if (secondPosition == 10000) {
				// isChecked already holds the new state, because a CompoundButton toggles itself
				// before its click listener runs.
				if (holder.checkBox.isChecked()) {
					// Checking a group marks every member and the group; unchecking clears them
					// all.
					for (int i = 0; i < memberlist.size(); i++) {
						memberlist.get(i).setChecked("checked");

					}
					groups.get(groupPosition).setChecked("checked");
				} else {
					for (int i = 0; i < memberlist.size(); i++) {
						memberlist.get(i).setChecked(null);
					}
					groups.get(groupPosition).setChecked(null);
				}
			} else {
				if (holder.checkBox.isChecked()) {
					memberlist.get(secondPosition).setChecked("checked");
				} else {
					memberlist.get(secondPosition).setChecked(null);
				}
				// Any change to a single member clears the group's mark, even when every member is
				// now checked.
				groups.get(groupPosition).setChecked(null);
			}
			// Redraws every row so group and member boxes show the entity state just written.
			notifyDataSetChanged();
		}

	}
}
