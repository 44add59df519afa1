/*
 * Shows plan list items as rows with a thumbnail, name, score and play time. It fills in the base
 * adapter's hooks: a row layout is inflated, a holder looks up its child views once and keeps
 * them, and each bind writes one item's fields into those cached views.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.PlanInfoListItemBean;
import com.squareup.picasso.Picasso;

public class PlanListInfoAdapter extends BaseAdapter<PlanInfoListItemBean>{

	public PlanListInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.plan_listinfo_list_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new PlanListInfoHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, PlanInfoListItemBean t) {
		PlanListInfoHolder listInfoHolder = (PlanListInfoHolder) holder;
		// Picasso loads the thumbnail URL in the background and shows the loading drawable until
		// the image arrives, so a recycled row does not keep its old picture while the new one
		// loads.
		Picasso.with(mContext).load(t.getThumb())
		.placeholder(R.drawable.image_loading).into(listInfoHolder.image);
		listInfoHolder.title.setText(t.getName());
		// Both numbers are joined to fixed label text; a play time of 30, for example, shows as
		// the label, then 30, then the seconds suffix.
		listInfoHolder.score.setText("积分:"+t.getScore());
		listInfoHolder.date.setText("已播放:"+t.getPlaytime()+"秒");
	}

	class PlanListInfoHolder extends BaseHolder{
		ImageView image;
		LinearLayout midlinearLayout;
		TextView title;
		TextView score;
		TextView date;
		public PlanListInfoHolder(View view) {
			super(view);
			image = (ImageView) findViewById(R.id.image);
			midlinearLayout = (LinearLayout) findViewById(R.id.midlinearLayout);
			title = (TextView) findViewById(R.id.title);
			score = (TextView) findViewById(R.id.score);
			date = (TextView) findViewById(R.id.date);
		}
	}
}
