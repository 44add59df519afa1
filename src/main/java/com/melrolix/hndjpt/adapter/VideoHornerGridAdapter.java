/*
 * Fills grid cells of video entries with a Picasso-loaded cover and a title. The isLitter flag
 * picks the cell layout: true uses the compact item from the learning rows, and false uses the
 * series item. Both layouts are read through the same holder, so each has to contain videoImg and
 * videoTitle.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.VideoTypeEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoHornerGridAdapter extends BaseAdapter_<VideoTypeEntity> {
    /**
     * Fixed at construction; true selects the compact learning grid cell and false selects the
     * series cell.
     */
    boolean isLitter;
    public VideoHornerGridAdapter(Context context,boolean isLitter) {
        super(context);
        this.isLitter = isLitter;
    }

    public VideoHornerGridAdapter(Context context, List<VideoTypeEntity> list,boolean isLitter) {
        super(context, list);
        this.isLitter = isLitter;
    }

    @Override
    public View initView(int position, ViewGroup parent) {
        return isLitter? inflater.inflate(R.layout.learneducation_listview_item_gridview_item, parent, false):inflater.inflate(R.layout.video_series_item, parent, false);
    }

    @Override
    public BaseHolder getHolder(View view) {

        return new VideoHolder(view);
    }

    @Override
    public void bindDate2View(BaseHolder holder, int position, VideoTypeEntity t) {

        VideoHolder videoHolder = (VideoHolder) holder;
        // The image URL goes straight to Picasso with no check, unlike the title, which is set as
        // given.
        Picasso.with(mContext).load(t.getImg()).into(videoHolder.imageView);
        videoHolder.videoTitle.setText(t.getTitle());
    }

    /**
     * Looks up the cover and title once per cell, by the ids both cell layouts share.
     */
    class VideoHolder extends BaseHolder{
        ImageView imageView;
        TextView videoTitle;
        public VideoHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.videoImg);
            videoTitle = (TextView) view.findViewById(R.id.videoTitle);
        }
    }
}
