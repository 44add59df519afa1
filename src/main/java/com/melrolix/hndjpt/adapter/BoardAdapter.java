/*
 * Shows BoardEntity items as a name plus an image loaded with Picasso, and paints the background
 * of one chosen row green. setSelectedPositon stores the selected position, and every bind
 * compares against it, so the caller must refresh the list after changing it.
 */
package com.melrolix.hndjpt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.BoardEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BoardAdapter extends BaseAdapter<BoardEntity> {
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPositon = -1;

	public BoardAdapter(Context context, List<BoardEntity> list) {
		super(context, list);
	}

	/**
	 * This does not notify the adapter; the highlight only moves when the rows are next bound.
	 */
	public void setSelectedPositon(int selectedPositon) {
		this.selectedPositon = selectedPositon;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.select_img_text_item_view, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void bindDate2View(BaseHolder holder, int position, BoardEntity t) {
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.nameTv.setText(t.getName());
		// The picture path is appended to a fixed server prefix; a null path skips loading
		// entirely.
		if(t.getPic()!=null){
			Picasso.with(getContext()).load(
					"http://203.0.113.10:8081/sms" + t
							.getPic()).into(viewHolder.imgIv);
		}
		
		if(position == selectedPositon){
			viewHolder.rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.green));
		}else{
			// Zero is a fully transparent color, which clears the highlight from a recycled row.
			viewHolder.rootLayout.setBackgroundColor(0);
		}
		
	}
	class ViewHolder extends BaseHolder {

		TextView nameTv;
		ImageView imgIv;
		LinearLayout rootLayout;

		public ViewHolder(View view) {
			super(view);
			nameTv = (TextView) view.findViewById(R.id.name);
			imgIv = (ImageView) view.findViewById(R.id.img);
			rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
		}

	}
}
