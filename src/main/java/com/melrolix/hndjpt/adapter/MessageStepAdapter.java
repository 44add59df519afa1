/*
 * Fills a list of approval flow steps with the step content, approver name, task name and creation
 * date. Each step gets a marker badge: the first step shows an icon-font glyph and later steps
 * show their position number in italics. Badge backgrounds cycle through red, blue and green every
 * three rows. When the status given at construction is "通过", the last row also shows a completion
 * view.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.FlowApproved;
import com.melrolix.hndjpt.utils.DateUtils;

import java.util.List;

/**
 * 信息审核List 流转列表
 */
public class MessageStepAdapter extends BaseAdapter<FlowApproved> {

	int count ;
	FlowApproved message ;
	/**
	 * Must not be null, since bindDate2View calls equals on it for every row.
	 */
	String status;
	
	public MessageStepAdapter(Context context, List<FlowApproved> list,String status) {
		super(context, list);
		this.status = status ;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.message_step_list_item_view, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new ViewHolder(view);
	}

	/**
	 * 刷新流转列表
	 * @param message2
	 */
	public void refreshAdapter(FlowApproved message2) {
			// Rows are still read from list; notifyDataSetChanged makes the list rebind its
			// visible rows.
			this.message = message2;
			notifyDataSetChanged();
	}

	
	class ViewHolder extends BaseHolder{
		TextView stepNameTv ;
		TextView perName ;
		TextView titleTv ;
		TextView timeTv  ;
		TextView isCheckedIv ;
		TextView isCheckedComplate;
		TextView lineIv  ;
		LinearLayout messageStepLayout ;

		public ViewHolder(View view) {
			super(view);
			 stepNameTv = (TextView) view.findViewById(R.id.step_name) ;
			 perName = (TextView) view.findViewById(R.id.step_person_name) ;
			 titleTv = (TextView) view.findViewById(R.id.step_title) ;
			 timeTv = (TextView) view.findViewById(R.id.step_time) ;
			 isCheckedIv = (TextView) view.findViewById(R.id.isCheckedIv) ;
			 isCheckedComplate = (TextView) view.findViewById(R.id.isCheckedComplate) ;
			 lineIv = (TextView) view.findViewById(R.id.step_line) ;
			 messageStepLayout = (LinearLayout) view.findViewById(R.id.message_step_layout) ;
				
		}
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, FlowApproved t) {
		
			// Forces these views visible on every bind, because a recycled row view may arrive
			// with other settings.
			ViewHolder viewHolder = (ViewHolder) holder;
			viewHolder.perName.setVisibility(View.VISIBLE);
			viewHolder.titleTv.setVisibility(View.VISIBLE);
			viewHolder.timeTv.setVisibility(View.VISIBLE);

					viewHolder.stepNameTv.setText(t.getApprovedContent());
					viewHolder.perName.setText(t.getApproveUserName());
					viewHolder.titleTv.setText(t.getTaskName());
					viewHolder.timeTv.setText(DateUtils.handleDate(t.getCreateDate(), "yyyy-MM-dd HH:mm"));
	
		// Only the last row gets the completion view: with 4 steps, position 3 gives getCount() ==
		// 3 + 1.
		if(status.equals("通过") && getCount() == position+1){
			viewHolder.isCheckedComplate.setVisibility(View.VISIBLE);
			viewHolder.messageStepLayout.setPadding(0, 0, 0, 20);
		}else{
			viewHolder.isCheckedComplate.setVisibility(View.GONE);
		}
		
		// The first step loads the icon font from assets on each bind and shows a link glyph
		// instead of a number.
		if(position==0){
			viewHolder.isCheckedIv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf"));
			viewHolder.isCheckedIv.setText(R.string.iconfont_link);
			viewHolder.messageStepLayout.setPadding(0, 20, 0, 0);
		}else{
			// Later steps show their index as text, so the second step shows "1".
			viewHolder.isCheckedIv.setText(String.valueOf(position));
			Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);    
			viewHolder.isCheckedIv.setTypeface(font);
		}
		
			// The background follows position mod 3: 0 is red, 1 is blue, 2 is green, and 3 is red
			// again. Position is never negative, so one branch always applies.
			if(position%3==0){
				viewHolder.isCheckedIv.setBackgroundResource(R.drawable.m_circle_red_mb);
			}else if(position%3==1){
				viewHolder.isCheckedIv.setBackgroundResource(R.drawable.m_circle_blue_mb);
			}else if(position%3==2){
				viewHolder.isCheckedIv.setBackgroundResource(R.drawable.m_circle_green_mb);
			}

	}

}
