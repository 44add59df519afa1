/*
 * Lists channels, each with a name and a checkbox. Checkbox choices are kept in the state map by
 * row position, so recycled rows show the right state. getCheckedList turns the checked rows into
 * a comma-joined string of ids.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.NewsModleEntity;
import com.melrolix.hndjpt.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息面板 编辑频道
 */
public class NewsModleAdapter extends BaseAdapter<NewsModleEntity> {
	
	/**
	 * Keys are row positions; a missing key counts as unchecked.
	 */
	public HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>(0); // 单选框的状态保存

	public NewsModleAdapter(Context context) {
		super(context);
	}
	
	/**
	 * 获取子项的 LayoutInflater对象 ,返回该对象加载子项的view布局对象
	 */
	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.news_modle_item_view, null);
	}

	class NewsModleHolder extends BaseHolder {
		/**
		 * These initializers run right after super(view) returns, so the lookups happen once the
		 * holder has its view.
		 */
		TextView favoriteTextView = (TextView) findViewById(R.id.favorite_name);
		CheckBox checkBox = (CheckBox) findViewById(R.id.check);

		public NewsModleHolder(View view) {
			super(view);
		}
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new NewsModleHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, final int position,NewsModleEntity t) {
		NewsModleHolder modleHolder = (NewsModleHolder) holder;

		modleHolder.favoriteTextView.setText(t.getName());
		modleHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) { 
					state.put(position, true);
				} else {
					state.put(position, false);
				}
				refreshAdapter(list);
			}
		});

		// The listener for this position is attached before setChecked. If setChecked fires it,
		// the listener writes the same value back to this position, not into the one a recycled
		// row last showed.
		modleHolder.checkBox.setChecked((state.get(position) == null ? false: state.get(position)));
	}
	
	public String getCheckedList() {
		StringBuffer buffer = new StringBuffer(); 
		// Ids follow HashMap iteration order, not row order, and each is followed by a comma. For
		// example, checked ids a and c give "a,c," or "c,a,".
		for (Map.Entry<Integer, Boolean> entry : state.entrySet()) {
			if (entry.getValue()) {
				NewsModleEntity modleEntity = getItem(entry.getKey());
				String id = modleEntity.getId();
				// Rows whose id is blank are left out of the string.
				if (StringUtils.isNotBlank(id)) {
					buffer.append(id + ",");
				}
			}
		}
		return buffer.toString();
	}
}
