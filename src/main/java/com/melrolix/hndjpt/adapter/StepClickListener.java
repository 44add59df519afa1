/*
 * Click handler for a step row's person name; it passes the captured FlowApproved to
 * ApprovalStepAdapter.loadApproverDept, which fetches the approver's department and shows it in a
 * dialog.
 */
package com.melrolix.hndjpt.adapter;

import android.view.View;

import com.melrolix.hndjpt.entity.FlowApproved;

final class StepClickListener implements View.OnClickListener {
	final ApprovalStepAdapter owner;
	private final FlowApproved approved;

	StepClickListener(ApprovalStepAdapter value1, FlowApproved approved) {
		this.owner = value1;
		this.approved = approved;
	}

	public void onClick(View v) {
		owner.loadApproverDept(approved);
	}
}
