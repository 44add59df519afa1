/*
 * Lists video entries as rows that show a cover image and a title. Each row is inflated against
 * its parent without attaching, so the parent's layout params apply while the list still attaches
 * the row itself.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.VideoTypeEntity;
import com.melrolix.hndjpt.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SecondVideoDramaAdapter extends BaseAdapter_<VideoTypeEntity> {


    public SecondVideoDramaAdapter(Context context) {
        super(context);
    }

    public SecondVideoDramaAdapter(Context context, List<VideoTypeEntity> list) {
        super(context, list);
    }

    @Override
    public View initView(int position, ViewGroup parent) {
        // Passing the parent with attachToRoot false keeps the XML root's layout params, and
        // leaves attaching the row to the list.
        return inflater.inflate(R.layout.learneducation_video_drama_item, parent, false);
    }

    @Override
    public BaseHolder getHolder(View view) {
        return new DramaHolder(view);
    }

    @Override
    public void bindDate2View(BaseHolder holder, int position, VideoTypeEntity t) {
        DramaHolder dramaHolder = (DramaHolder) holder;
        // Picasso rejects an empty path, so the cover is requested only for a non-blank image;
        // otherwise the image view is left as it is.
        if(StringUtils.isNotBlank(t.getImg())){
            Picasso.with(mContext).load(t.getImg()).into(dramaHolder.dramaImg);
        }
        dramaHolder.dramaTitle.setText(t.getTitle());
    }

    /**
     * Holds the row's title and cover views, looked up once per inflated row.
     */
    class DramaHolder extends BaseHolder {
        TextView dramaTitle;
        ImageView dramaImg;

        public DramaHolder(View view) {
            super(view);
            dramaTitle = (TextView) findViewById(R.id.dramaTitle);
            dramaImg = (ImageView) findViewById(R.id.dramaImg);
        }
    }
}
