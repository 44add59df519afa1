/*
 * Shows search suggestions, one search_result_listitem row per SearchResultEntity, through the
 * BaseListAdapter hooks that inflate a row, cache its text view in a ResultHolder and bind the
 * entity's result text.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.SearchResultEntity;

import java.io.Serializable;

/**
 * 搜索联想结果
 * 
 */
public final class SearchResultAdapter extends BaseListAdapter {
	public SearchResultAdapter(Context context) {
		super(context);
	}

	@Override
	public final View createItemView(final LayoutInflater inflater) {
		return inflater.inflate(R.layout.search_result_listitem, null);
	}

	@Override
	public final ItemViewHolder createViewHolder(final View view) {
		return new ResultHolder(view);
	}

	/**
	 * 搜索联想结果信息
	 * 
	 */
	final class ResultHolder extends ItemViewHolder {
		TextView resultView;

		public ResultHolder(View view) {
			super(view);
			resultView = (TextView) view.findViewById(R.id.resultItem);
		}
	}

	@Override
	public final void bindViewHolder(final ItemViewHolder holder, final int position, final Serializable item) {
		SearchResultEntity model = (SearchResultEntity) item;
		ResultHolder resultHolder = (ResultHolder) holder;
		// The text is set on every bind, so a recycled row never keeps an earlier suggestion.
		resultHolder.resultView.setText(model.getResult());
	}
}
