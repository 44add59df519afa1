/*
 * Shows videos as list rows with an image, title and date. It fills in the base adapter's hooks:
 * it inflates the row layout, builds a holder that keeps the three views, and binds one
 * VideoEntity into them.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.VideoEntity;
import com.squareup.picasso.Picasso;

public class VideoListAdapter extends BaseAdapter<VideoEntity> {

	public VideoListAdapter(Context context) {
		super(context);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(
				R.layout.video_listview_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new VideoListItemHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, VideoEntity t) {
		VideoListItemHolder videoListItemHolder = (VideoListItemHolder) holder;
		// The image is fetched in the background by Picasso, while the title and date are set at
		// once; the date string goes into the dateTime view unchanged.
		Picasso.with(mContext).load(t.getImg()).into(videoListItemHolder.videoImg);
		videoListItemHolder.videoTitle.setText(t.getTitle());
		videoListItemHolder.dateTime.setText(t.getDate());
	}

	class VideoListItemHolder extends BaseHolder{
		ImageView videoImg;
		TextView videoTitle;
		TextView dateTime;
		public VideoListItemHolder(View view) {
			super(view);
			videoImg = (ImageView) findViewById(R.id.videoImg);
			videoTitle = (TextView) findViewById(R.id.videoTitle);
			dateTime = (TextView) findViewById(R.id.dateTime);
		}
	}
}
