/*
 * Shows video entries as cells with an image and a title. Either constructor may be used; one also
 * passes an initial list to the base adapter. The holder finds the image and title views once, and
 * each bind loads the video's image with Picasso and sets its title.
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

import java.util.List;

/**
 * 学习视频视频适配器
 */
public class VideoHornerListAdapter extends BaseAdapter<VideoEntity> {

	public VideoHornerListAdapter(Context context) {
		super(context);
	}

	public VideoHornerListAdapter(Context context, List<VideoEntity> list) {
		super(context, list);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(
				R.layout.learneducation_listview_item_gridview_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new VideoHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, VideoEntity t) {
		VideoHolder videoHolder = (VideoHolder) holder;
		// No placeholder resource is given, so the image view has no loading drawable while
		// Picasso fetches the picture.
		Picasso.with(mContext).load(t.getImg()).into(videoHolder.imageView);
		videoHolder.videoTitle.setText(t.getTitle());
	}

	class VideoHolder extends BaseHolder {
		ImageView imageView;
		TextView videoTitle;
		public VideoHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.videoImg);
			videoTitle = (TextView) view.findViewById(R.id.videoTitle);
		}
	}
}
