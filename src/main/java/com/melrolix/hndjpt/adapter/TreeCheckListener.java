/*
 * Click handler for a tree row's check view: it passes the row's node to the adapter's node
 * listener, and does nothing when no listener was given.
 */
package com.melrolix.hndjpt.adapter;

import android.view.View;

import com.zhy.tree.bean.Node;

final class TreeCheckListener implements View.OnClickListener {

	TreeCheckListener(
			TreeDeptAdapter owner,
			Node node,
			int position) {
		super();
		this.owner = owner;
		this.node = node;
		this.position = position;
	}

	final TreeDeptAdapter owner;
	private final Node node;
	private final int position;


	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onNodeClick(node);
		}
	}
}
