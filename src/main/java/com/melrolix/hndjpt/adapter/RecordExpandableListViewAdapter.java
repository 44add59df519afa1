/*
 * Shows departments as expandable groups with their members as children, each row carrying a check
 * box whose state is kept in the entities as the string "checked" or null. groupList and childList
 * run in parallel, so childList.get(g) holds the members of group g. Each bind copies the stored
 * state onto the box and tags it with an IntPair of group and child index. A click reads that tag,
 * updates the entities and calls notifyDataSetChanged so every row redraws from the new state.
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

@SuppressLint("ResourceAsColor") 
public class RecordExpandableListViewAdapter extends
		BaseExpandableListAdapter {
	private List<List<MemberEntity>> childList;
	private List<GroupEntity> groupList;
	private Context mContext;
	String[] nData;

	LayoutInflater inflater;

	/**
	 * Both lists are replaced by reference before the redraw; the click handler reads these fields
	 * at click time, so it always works on the latest lists.
	 */
	public void refeshData(List<GroupEntity> list,
			List<List<MemberEntity>> child) {
		this.groupList = list;
		this.childList = child;
		notifyDataSetChanged();
	}

	public RecordExpandableListViewAdapter(Context context,
			List<GroupEntity> groupArray, List<List<MemberEntity>> childArray) {
		this.mContext = context;
		this.groupList = groupArray;
		this.childList = childArray;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		MemberEntity userEntity = ((MemberEntity)childList.get(groupPosition).get(childPosition));
		ChattHolder chattHolder;
		// Rows are recycled: a new view gets a holder stored as its tag, and a reused view gets
		// its holder back, so the view lookups run only once per view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_item_view, null);
			chattHolder = new ChattHolder(convertView);
			convertView.setTag(chattHolder);
		} else {
			chattHolder = (ChattHolder) convertView.getTag();
		}
		chattHolder.userNameTv.setText(userEntity.getRealName());
		chattHolder.userNameTv.setTag(userEntity.getDeptId());
		chattHolder.checkBox.setPadding(20, 0, 0, 0);
		// The box is set on both branches because a recycled view still carries the check state of
		// the row it showed before.
		if("checked".equals(userEntity.getChecked())){
			chattHolder.checkBox.setChecked(true);
		}else{
			chattHolder.checkBox.setChecked(false);
		}
		// A fresh tag on each bind makes the click handler act on the row this view shows now, not
		// the one it was first created for.
		IntPair bean = new IntPair();
		bean.setFirst(groupPosition);
		bean.setSecond(childPosition);
		chattHolder.checkBox.setTag(bean);
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupEntity depart = groupList.get(groupPosition);
		ChattHolder chattHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_item_view, null);
			chattHolder = new ChattHolder(convertView);
			convertView.setTag(chattHolder);
		} else {
			chattHolder = (ChattHolder) convertView.getTag();
		}
		chattHolder.departNameTv.setText(depart.getName());
		chattHolder.departNameTv.setTag(depart.getId());
		if("checked".equals(depart.getChecked())){
			chattHolder.checkBox.setChecked(true);
		}else{
			chattHolder.checkBox.setChecked(false);
		}
		IntPair bean = new IntPair();
		bean.setFirst(groupPosition);
		// Using 10000 as the child index marks this tag as belonging to a group row, and the click
		// handler tests for that value.
		bean.setSecond(10000);
		chattHolder.checkBox.setTag(bean);
		return convertView;
	}
	
	class ChattHolder extends BaseHolder {
		TextView departNameTv;
		TextView userNameTv;
		CheckBox checkBox;

		public ChattHolder(View view) {
			super(view);
			departNameTv = (TextView) view.findViewById(R.id.depart_name);
			userNameTv = (TextView) view.findViewById(R.id.user_name);
			checkBox = (CheckBox) view.findViewById(R.id.check_box);
			checkBox.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					IntPair bean = (IntPair)checkBox.getTag();
					int childPosition = bean.getSecond();
					int groupPosition = bean.getFirst();
					
					List<MemberEntity> list = childList.get(groupPosition);
					// Example: checking group 2's box marks every member in childList.get(2) and
					// group 2 itself as "checked"; unchecking it sets all of them to null.
					if(childPosition == 10000){//父节点
						if(checkBox.isChecked()){
							for(int i=0;i<list.size();i++){
								list.get(i).setChecked("checked");
							}
							groupList.get(groupPosition).setChecked("checked");
						}else{
							for(int i=0;i<list.size();i++){
								list.get(i).setChecked(null);
							}
							groupList.get(groupPosition).setChecked(null);
						}
					}else{//子节点
						if(checkBox.isChecked()){
							list.get(childPosition).setChecked("checked");
						}else{
							list.get(childPosition).setChecked(null);
						}
						// Any child click, checked or not, clears the group's mark, and checking
						// every child one by one does not set the mark again.
						groupList.get(groupPosition).setChecked(null);
					}
					notifyDataSetChanged();
				}});
		}
	}
	@Override
	public boolean hasStableIds() {
		// The ids are the positions themselves, as returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


}
