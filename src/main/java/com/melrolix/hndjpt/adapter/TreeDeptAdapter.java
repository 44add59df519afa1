/*
 * Shows a department tree in a ListView on top of TreeListViewAdapter, which supplies each row's
 * node and the inflater, while this class builds and binds the row. Tapping a row's check view
 * reports its node to the OnNodeClickListener passed to the constructor.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.List;

public final class TreeDeptAdapter<T> extends TreeListViewAdapter<T> {
	/**
	 * May be null; TreeCheckListener checks before calling it.
	 */
	OnNodeClickListener listener;

	public interface OnNodeClickListener {
		void onNodeClick(Node node);
	}

	public TreeDeptAdapter(ListView mTree, Context context,
			List<T> list, OnNodeClickListener listener)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, list);
		this.listener = listener;
	}

	private final class TreeNodeHolder {
		TextView checkedView;
		ImageView iconView;
		TextView labelView;
	}

	@Override
	public View getConvertView(Node node, int position, View convertView,
			ViewGroup parent) {

		TreeNodeHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the root's layout_ parameters
			// apply.
			convertView = mInflater.inflate(R.layout.item_4_site_dept_tree, parent, false);
			holder = new TreeNodeHolder();
			holder.checkedView = (TextView) convertView.findViewById(R.id.id_treenode_checked);
			holder.iconView = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
			holder.labelView = (TextView) convertView.findViewById(R.id.id_treenode_label);
			convertView.setTag(holder);
		} else {
			holder = (TreeNodeHolder) convertView.getTag();
		}

		// An icon of -1 hides both the icon and the check view; INVISIBLE keeps their space so
		// labels stay aligned with other rows.
		if (node.getIcon() == -1) {
			holder.iconView.setVisibility(View.INVISIBLE);
			holder.checkedView.setVisibility(View.INVISIBLE);
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(node.getIcon());
			holder.checkedView.setVisibility(View.VISIBLE);

		}
		holder.labelView.setText(node.getName());

		// Set on each bind so a recycled row reports the node it now shows.
		holder.checkedView.setOnClickListener(new TreeCheckListener(this, node, position));

		return convertView;
	}

}
