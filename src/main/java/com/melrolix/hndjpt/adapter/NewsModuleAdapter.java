/*
 * Lists NewsModleEntity modules, each with a check box for subscribing, and keeps the checked
 * positions in checkedItems. bindViewHolder attaches a NewsModuleCheckListener for the row's
 * position, then sets the box from the map. getSelectedIds turns the checked positions back into a
 * comma-separated string of module ids.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.NewsModleEntity;
import com.melrolix.hndjpt.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class NewsModuleAdapter extends BaseListAdapter {
	public NewsModuleAdapter(Context context) {
		super(context);
	}

	/**
	 * Keys are list positions, and a position missing from the map counts as unchecked.
	 */
	public HashMap<Integer, Boolean> checkedItems = new HashMap<Integer, Boolean>(0);

	@Override
	public final View createItemView(final LayoutInflater inflater) {
		return inflater.inflate(R.layout.news_modle_item_view, null);
	}

	@Override
	public final ItemViewHolder createViewHolder(final View view) {
		return new NewsModuleHolder(view);
	}

	/**
	 * 新闻模块页面信息Holder
	 * 
	 */
	final class NewsModuleHolder extends ItemViewHolder {
		TextView nameView; // 模块名称
		CheckBox checkBox; // 是否订阅checkbox

		public NewsModuleHolder(View view) {
			super(view);

			nameView = (TextView) findView(R.id.favorite_name);
			checkBox = (CheckBox) findView(R.id.check);
		}
	}

	@Override
	public final void bindViewHolder(final ItemViewHolder holder, final int position, final Serializable item) {
		NewsModleEntity model = (NewsModleEntity) item;
		NewsModuleHolder newsModuleHolder = (NewsModuleHolder) holder;
		newsModuleHolder.nameView.setText(model.getName());
		// The listener is swapped in before setChecked, so on a recycled row the state change is
		// recorded for this position and not for the row's previous one.
		newsModuleHolder.checkBox.setOnCheckedChangeListener(new NewsModuleCheckListener(this, position));
		newsModuleHolder.checkBox.setChecked(checkedItems.get(position) == null ? false : checkedItems.get(position));
	}

	/**
	 * 获取选中模块的id
	 */
	public final String getSelectedIds() {
		StringBuffer ids = new StringBuffer();
		for (Map.Entry<Integer, Boolean> entry : checkedItems.entrySet()) {
			if (entry.getValue()) {
				String id = ((NewsModleEntity) getItemAt(entry.getKey())).getId();
				if (StringUtils.isNotEmpty(id)) {
					// For example, checked ids "a" and "c" give "a,c,"; the order follows HashMap
					// iteration, and nothing checked gives an empty string.
					ids.append(id + ",");
				}
			}
		}
		return ids.toString();
	}

}
