/*
 * Lists members for choosing group members, each with a checkbox and a real name. checkedIdList
 * holds the ids checked in this adapter; the second constructor seeds it from checkedList, and
 * every bind sets the checkbox from it. The click listener, built once per holder, reads the
 * member id from the checkbox tag and updates checkedIdList plus the two static lists shared by
 * all instances.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.MemberEntity;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter<MemberEntity> {

    public List<String> checkedIdList = new ArrayList<String>();

    public MemberAdapter(Context context, List<MemberEntity> list) {
        super(context, list);
    }

    public MemberAdapter(Context context, List<MemberEntity> list, List<MemberEntity> checkedList) {
        // checkedList must be non-null, since its size is read; each of its ids is copied into
        // checkedIdList.
        super(context, list, checkedList);
            for (int i = 0; i < checkedList.size(); i++) {
                MemberEntity entity = checkedList.get(i);
                checkedIdList.add(entity.getId());
            }
    }
    /**
     * Static, so ids in checkedDeptIds and checkedIds build up across all instances until cleared
     * elsewhere; each holds an id at most once.
     */
    public static List<String> checkedDeptIds = new ArrayList<String>();
    public static List<String> checkedIds = new ArrayList<String>();


    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.group_add_member_item_view, null);
    }

    @Override
    public BaseHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindDate2View(BaseHolder holder, int position, MemberEntity member) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // The checked state is set on every bind, so a recycled checkbox never keeps its previous
        // state.
        if (checkedIdList != null) {
            if (checkedIdList.contains(member.getId())) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }
        // The tag is refreshed on each bind because the listener is made once per holder and must
        // read the id of the member shown now.
        viewHolder.checkBox.setTag(member.getId());
        viewHolder.nameTv.setText(member.getRealName());
    }

    class ViewHolder extends BaseHolder {
        CheckBox checkBox;
        TextView nameTv;

        public ViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name);
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking adds the id to checkedIds and checkedIdList; unchecking adds it to
                    // checkedDeptIds and removes it from checkedIdList.
                    String id = checkBox.getTag().toString();
                    if (checkBox.isChecked()) {
                        // An id that is checked and then unchecked stays in checkedIds and is also
                        // added to checkedDeptIds; for example, checking and then unchecking id 7
                        // leaves 7 in both static lists but not in checkedIdList.
                        if (!checkedIds.contains(id)) {
                            checkedIds.add(id);
                        }
                        if (!checkedIdList.contains(id)) {
                            checkedIdList.add(id);
                        }
                    } else {
                        if (!checkedDeptIds.contains(id)) {
                            checkedDeptIds.add(id);
                        }
                        if (checkedIdList.contains(id)) {
                            // With a String argument this is remove(Object), which drops the
                            // single copy that the guarded adds allow.
                            checkedIdList.remove(id);
                        }
                    }
                }
            });
        }
    }
}
