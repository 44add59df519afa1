/*
 * Renders a list of FlowApproved approval steps as a timeline, one row per step, and on a tap on a
 * person's name fetches that approver's department over HTTP and shows it in a dialog.
 * bindViewHolder fills the text fields, gives the first row an icon glyph and later rows a
 * numbered italic badge, cycles badge colours by position, and marks the last row complete when
 * the flow status equals "通过". StepClickListener captures the row's step and calls back into
 * loadApproverDept.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.FlowApproved;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.utils.HttpUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public final class ApprovalStepAdapter extends BaseListAdapter {

	/**
	 * Overall flow status from the constructor, compared with "通过" on every bind, so it must be
	 * non-null.
	 */
	String status;

	public ApprovalStepAdapter(Context value1, List<FlowApproved> value2, String value3) {
		super(value1, value2);
		this.status = value3;
	}

	@Override
	public View createItemView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.message_step_list_item_view, null);
	}

	@Override
	public ItemViewHolder createViewHolder(View view) {
		return new ApprovalStepHolder(view);
	}

	@Override
	public void bindViewHolder(ItemViewHolder holder, int position, Serializable item) {
		FlowApproved flow = (FlowApproved) item;
		ApprovalStepHolder holder1 = (ApprovalStepHolder) holder;
		// Forces these views visible on every bind in case the row view was used for another item
		// before.
		holder1.personNameView.setVisibility(View.VISIBLE);
		holder1.stepTitleView.setVisibility(View.VISIBLE);
		holder1.stepTimeView.setVisibility(View.VISIBLE);
		holder1.stepNameView.setText(flow.getApprovedContent());
		holder1.personNameView.setText(flow.getApproveUserName());
		holder1.stepTitleView.setText(flow.getTaskName());
		// The pattern gives minute precision, so seconds are dropped; getCreateDate must be
		// something SimpleDateFormat can format, such as a Date.
		holder1.stepTimeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(flow.getCreateDate()));
		// The green completion mark shows only on the last row and only when the status is "通过":
		// with 5 steps, position 4 satisfies 4 + 1 == 5. That row also gets 20 bottom padding.
		if (status.equals("通过") && getCount() == position + 1) {
			// 画完成后的 绿色图标
			holder1.completeIconView.setVisibility(View.VISIBLE);
			holder1.stepLayout.setPadding(0, 0, 0, 20);
		} else {
			holder1.completeIconView.setVisibility(View.GONE);
		}
		// Row 0 gets an iconfont glyph and 20 top padding; any later row shows its position as an
		// italic number, so the second row reads 1.
		if (position == 0) {
			// 画 创建人的图标
			Typeface fromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
			holder1.checkedIconView.setTypeface(fromAsset);
			holder1.checkedIconView.setText(R.string.iconfont_link);
			holder1.stepLayout.setPadding(0, 20, 0, 0);
		} else {
			holder1.checkedIconView.setText(String.valueOf(position));
			Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
			holder1.checkedIconView.setTypeface(tf);
		}
		// Badge colour cycles every three rows: positions 0, 3, 6 are red, 1, 4, 7 blue, 2, 5, 8
		// green.
		if (position % 3 == 0) {
			holder1.checkedIconView.setBackgroundResource(R.drawable.m_circle_red_mb);
		} else if (position % 3 == 1) {
			holder1.checkedIconView.setBackgroundResource(R.drawable.m_circle_blue_mb);
		} else if ((position % 3) == 2) {
			holder1.checkedIconView.setBackgroundResource(R.drawable.m_circle_green_mb);
		}
		// A new listener per bind captures this row's step, so a reused row looks up its current
		// approver.
		holder1.personNameView.setOnClickListener(new StepClickListener(this,flow));
	}

	/**
	 * Builds the per-user URL from the approver id, posts it with no body, and opens a dialog with
	 * the department only when respCode contains "success"; any other reply shows nothing and an
	 * AppException is only printed. The request runs synchronously in the caller.
	 */
	void loadApproverDept(FlowApproved flow) {
		String url = "http://203.0.113.10:8080/sms/rest/aprovedMessager/" + flow.getApproveUserId() + "/senderMsg";
		String deptName = null;
		try {
			String data = HttpUtils.postForString(url, null, null);
			JSONObject jsData = JSON.parseObject(data);
			String respCode = jsData.getString("respCode");
			// A missing respCode becomes empty, which then fails the "success" test instead of
			// calling contains on null.
			respCode = StringUtils.nullToEmpty(respCode);
			if (respCode.contains("success")) {
				// respBody arrives as a JSON string inside the reply and is parsed a second time.
				JSONObject respBody = JSON.parseObject(jsData.getString("respBody"));
				deptName = respBody.getString("deptName");
				deptName = StringUtils.nullToEmpty(deptName);
				ToastUtils.showAlertDialog(context, deptName, "所属部门结构");

			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// Row count is the size of the list given to the constructor; bindViewHolder also uses it
		// to find the last row.
		return this.data.size();
	}

	/**
	 * Looks up every child view once, when the row is inflated.
	 */
	final class ApprovalStepHolder extends ItemViewHolder {
		TextView stepNameView;
		TextView personNameView;
		TextView stepTitleView;
		TextView stepTimeView;
		TextView checkedIconView;
		TextView completeIconView;
		TextView stepLineView;
		LinearLayout stepLayout;

		public ApprovalStepHolder(View view) {
			super(view);
			stepNameView = (TextView) view.findViewById(R.id.step_name);
			personNameView = (TextView) view.findViewById(R.id.step_person_name);
			stepTitleView = (TextView) view.findViewById(R.id.step_title);
			stepTimeView = (TextView) view.findViewById(R.id.step_time);
			checkedIconView = (TextView) view.findViewById(R.id.isCheckedIv);
			completeIconView = (TextView) view.findViewById(R.id.isCheckedComplate);
			stepLineView = (TextView) view.findViewById(R.id.step_line);
			stepLayout = (LinearLayout) view.findViewById(R.id.message_step_layout);
		}

	}
}
