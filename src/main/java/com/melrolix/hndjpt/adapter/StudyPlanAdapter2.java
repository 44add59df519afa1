/*
 * Binds StudyPlanVideo items into plan_listinfo_list_item rows, showing title, score and either a
 * completed label or how many seconds have been played. For an unfinished video, bindViewHolder
 * looks up the local play record for that plan and item through PlayRecordDbHelper. It compares
 * that record with the play time on the video, shows the larger value and writes a larger local
 * value back onto the video.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.PlayRecordDbHelper;
import com.melrolix.hndjpt.entity.StudyPlanVideo;

import java.io.Serializable;

/**
 * 学习计划列表的适配器
 * 
 */
public final class StudyPlanAdapter2 extends BaseListAdapter {

	public StudyPlanAdapter2(Context context) {
		super(context);
	}

	@Override
	public final View createItemView(final LayoutInflater inflater) {
		return inflater.inflate(R.layout.plan_listinfo_list_item, null);
	}

	@Override
	public final ItemViewHolder createViewHolder(final View view) {
		return new StudyPlanHolder(view);
	}

	/**
	 * 学习计划列表行信息Holder 标题，积分，播放状态
	 * 
	 */
	final class StudyPlanHolder extends ItemViewHolder {
		ImageView imageView; // 计划视频的图片
		LinearLayout middleLayout; // 中间布局
		TextView titleView; // 标题
		TextView scoreView; // 积分
		TextView dateView; // 学习状态或已播放时长

		public StudyPlanHolder(View view) {
			super(view);
			imageView = (ImageView) findView(R.id.image);
			middleLayout = (LinearLayout) findView(R.id.midlinearLayout);
			titleView = (TextView) findView(R.id.title);
			scoreView = (TextView) findView(R.id.score);
			dateView = (TextView) findView(R.id.date);
		}

	}

	@Override
	public final void bindViewHolder(final ItemViewHolder holder, final int position, final Serializable item) {

		StudyPlanVideo video = (StudyPlanVideo) item;
		StudyPlanHolder videoHolder = (StudyPlanHolder) holder;
		videoHolder.titleView.setText(video.getTitle());
		videoHolder.scoreView.setText("积分:" + video.getMemberScore());
		if (video.getStatus()) {
			videoHolder.dateView.setText("完成学习");
		} else {
			PlayRecordDbHelper playRecordDbHelper = new PlayRecordDbHelper(context);
			// Both ids are quoted with sqlEscapeString, so the selection reads like pid='12' and
			// itemid='34'.
			Cursor query = playRecordDbHelper.queryPlayRecords("pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(video.getStudyPlanId()))
					+ " and itemid=" + DatabaseUtils.sqlEscapeString(String.valueOf(video.getId())));
			// 标识是否存在已播放记录
			boolean flag = false;
			// 已播放的时间
			int hasplaytime = 0;
			// Only the first matching record is read.
			if (query.moveToFirst()) {
				flag = true;
				// The player stores milliseconds; the server's play time is in seconds.
				int historyWatchTime = query.getInt(query.getColumnIndex("watchTime")) / 1000;
				// For example, a stored watchTime of 95000 gives 95; against a video play time of
				// 60 the row shows 95 and the video's play time becomes 95, while 40 against 60
				// shows 60 and leaves the video unchanged.
				if (historyWatchTime > video.getPlayTime()) {
					video.setPlayTime(historyWatchTime);
					hasplaytime = historyWatchTime;
				} else {
					hasplaytime = video.getPlayTime();
				}
			}
			// The cursor and helper are opened for each bind and closed here, before the text is
			// set.
			query.close();
			playRecordDbHelper.close();
			if (!flag) {
				// Without a local record, the video's own play time is shown.
				hasplaytime = video.getPlayTime();
			}

			videoHolder.dateView.setText("已播放:" + hasplaytime + "秒");
		}
	}

}
