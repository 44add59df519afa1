/*
 * List adapter for study plans; each row shows the plan's name, publish time, total and earned
 * points, and a completion percentage.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.StudyPlan;

import java.io.Serializable;
import java.text.NumberFormat;

public final class StudyPlanAdapter extends BaseListAdapter2 {
    public StudyPlanAdapter(Context context) {
        super(context);
    }

    @Override
    public final View createItemView(int position, ViewGroup parent) {
        // Inflated against the parent without attaching it; the list adds the row itself.
        return inflater.inflate(R.layout.learnplan_list_item, parent, false);
    }

    @Override
    public final ItemViewHolder createViewHolder(View contentView) {
        return new StudyPlanViewHolder(contentView);
    }

    @Override
    public final void bindViewHolder(ItemViewHolder holder, int position, Serializable item) {
        StudyPlan studyPlan = (StudyPlan) item;
        StudyPlanViewHolder vh = (StudyPlanViewHolder) holder;
        vh.dateText.setText(String.format("发布时间:%s", studyPlan.getPublishTimeString()));
        vh.scoreText.setText(String.format("总积分:%d   已得积分:%d", studyPlan.getScore(), studyPlan.getStudyScore()));
        // Percentage = earned / total * 100, formatted to at most two decimals. Example: 3 of 8
        // gives 37.5, and 1 of 3 gives 33.33.
        double percent = 0;
        // Uses the default locale, so separators follow the device settings.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        String result = null;
        // If either score is zero, the division is skipped and 0 is shown, so a plan with no total
        // points never divides by zero.
        if (studyPlan.getScore() != 0 && studyPlan.getStudyScore() != 0) {
            percent = (float) studyPlan.getStudyScore() / (float) studyPlan.getScore() * 100;
            result = numberFormat.format((float) percent);
            // Turns a result that formats as "NaN" into "0".
            if ("NaN".equals(result)) {
                result = "0";
            }
        } else {
            result = "0";
        }
        // The percent sign is appended to the number before formatting, giving for example
        // "完成:37.5%".
        vh.statusText.setText(String.format("完成:%s", result + "%"));
        vh.titleText.setText(studyPlan.getName());
    }

    final class StudyPlanViewHolder extends ItemViewHolder {
        TextView titleText;
        TextView dateText;
        TextView statusText;
        TextView scoreText;

        public StudyPlanViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) findView(R.id.date);
            scoreText = (TextView) findView(R.id.score);
            statusText = (TextView) findView(R.id.status);
            titleText = (TextView) findView(R.id.title);
        }
    }
}
