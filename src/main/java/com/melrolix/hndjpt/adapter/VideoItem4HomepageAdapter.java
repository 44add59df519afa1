/*
 * Shows videos on the home page as rows with an image, title, summary and date. The holder looks
 * up the four views once through the base holder, and each bind fills them from one VideoEntity,
 * loading the image in the background with Picasso.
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

public class VideoItem4HomepageAdapter extends BaseAdapter<VideoEntity>{

	public VideoItem4HomepageAdapter(Context context) {
		super(context);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(
				R.layout.video_item_4_homepage, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new VideoItem4HomepageHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, VideoEntity t) {
		// Every field is written on each bind, so a recycled row never keeps text from the item it
		// showed before; the summary goes into the description view.
		VideoItem4HomepageHolder homepageHolder = (VideoItem4HomepageHolder)holder;
		Picasso.with(mContext).load(t.getImg()).into(homepageHolder.videoImg);
		homepageHolder.videoTitle.setText(t.getTitle());
		homepageHolder.videoDes.setText(t.getSummary());
		homepageHolder.videoDate.setText(t.getDate());
	}
	
	class VideoItem4HomepageHolder extends BaseHolder{
		ImageView videoImg;
		TextView videoTitle;
		TextView videoDes;
		TextView videoDate;
		public VideoItem4HomepageHolder(View view) {
			super(view);
			videoImg = (ImageView) findViewById(R.id.videoImg);
			videoTitle = (TextView) findViewById(R.id.videoTitle);
			videoDes = (TextView) findViewById(R.id.videoDes);
			videoDate = (TextView) findViewById(R.id.videoDate);
		}
	}

}
