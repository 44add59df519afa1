/*
 * Shows study plans with a title, publish time, total and earned scores, and a completion
 * percentage computed from the two scores.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.PlanBean;
import com.melrolix.hndjpt.utils.DateUtils;

import java.text.NumberFormat;
import java.util.Date;

public class LearnPlanAdapter extends BaseAdapter<PlanBean> {

	public LearnPlanAdapter(Context context) {
		super(context);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.learnplan_list_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new LearnPlanHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, PlanBean plan) {
		LearnPlanHolder learnPlanHolder = (LearnPlanHolder) holder;
		final PlanBean bean = getItem(position);
		// getPubDate is treated as seconds, and multiplying by 1000L gives milliseconds in long
		// arithmetic; for example, 1,600,000,000 seconds becomes 1,600,000,000,000 ms, which is
		// beyond the int range.
		learnPlanHolder.date.setText(String.format("发布时间:%s",DateUtils.formate(new Date(bean.getPubDate()*1000L))));
		learnPlanHolder.score.setText(String.format("总积分:%d   已得积分:%d", bean.getAllScore(),bean.getScore()));
		NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        // Float division times 100, printed with at most two fraction digits: a score of 7 out of
        // 9 gives 77.777… and prints 77.78. An allScore of 0 yields NaN or infinity instead of
        // throwing.
        String result = numberFormat.format((float)bean.getScore()/(float)bean.getAllScore()*100);
		learnPlanHolder.status.setText(String.format("完成:%s",result+"%"));
		learnPlanHolder.title.setText(bean.getName());
	}

	class LearnPlanHolder extends BaseHolder {
		TextView title = (TextView) findViewById(R.id.title);
		TextView date = (TextView) findViewById(R.id.date);
		TextView status = (TextView) findViewById(R.id.status);
		TextView score = (TextView) findViewById(R.id.score);
		public LearnPlanHolder(View view) {
			super(view);
		}
	}
}
