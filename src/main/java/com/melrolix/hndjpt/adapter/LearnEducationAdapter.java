/*
 * List adapter for video categories: each row shows a NewVideoType's title, a "more" button and a
 * grid that previews up to three of its series. The more button opens VideoSeriesListActivity for
 * the category through OpenSeriesListClickListener. A tap on the grid opens VideoDramaInfoActivity
 * for the tapped series through OpenDramaInfoItemClickListener. Both listeners use the adapter's
 * context to start the activity.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.UserInfoStore;
import com.melrolix.hndjpt.entity.NewVideoType;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.entity.VideoSeriesEntity;
import com.melrolix.hndjpt.entity.VideoTypeEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LearnEducationAdapter extends BaseListAdapter {
    private Map<Integer, List<VideoTypeEntity>> videoTypeCache = new HashMap<Integer, List<VideoTypeEntity>>();
    UserInfoStore helper = new UserInfoStore();
    UserBean currentUser = null;
    Handler handler = new LearnEducationHandler(LearnEducationAdapter.this);

    public LearnEducationAdapter(Context context, List _data) {
        super(context, _data);
        // Loads the stored user once, at construction.
        currentUser = helper.loadUser(context);
    }

    @Override
    public final View createItemView(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout parameters of the item's root are not
        // applied.
        return inflater.inflate(R.layout.learneducation_listview_item, null);
    }

    @Override
    public final ItemViewHolder createViewHolder(View contentView) {
        return new VideoTypeViewHolder(contentView);
    }

    @Override
    public final void bindViewHolder(ItemViewHolder _holder, int position, Serializable item) {
        NewVideoType vt = (NewVideoType) item;
        VideoTypeViewHolder holder = (VideoTypeViewHolder) _holder;

        holder.titleText.setText(vt.getTitle());
        holder.moreButton.setOnClickListener(new OpenSeriesListClickListener(LearnEducationAdapter.this, vt));
        // A fresh grid adapter is created on every bind, so recycled rows never share series data.
        final VideoSeriesAdapter adapter = new VideoSeriesAdapter(context, true);
        holder.gridView.setAdapter(adapter);

        List<VideoSeriesEntity> series = vt.getVideoSeries();
        // When the category has no series, the new grid adapter is left without data.
        if (series != null) {
            // Example: five series show the first three, and two series show both. subList is a
            // view over the original list.
            if (series.size() >= 3) {
                adapter.setData(series.subList(0, 3));
            } else {
                adapter.setData(series);
            }
        }

        // The listener does not hold the row's data; it looks up the tapped series from the grid's
        // own adapter.
        holder.gridView.setOnItemClickListener(new OpenDramaInfoItemClickListener(LearnEducationAdapter.this));
    }

    final static class VideoTypeViewHolder extends ItemViewHolder {
        TextView titleText;
        LinearLayout moreButton;
        GridView gridView;

        public VideoTypeViewHolder(View contentView) {
            super(contentView);
            titleText = (TextView) findView(R.id.videoTypeName);
            moreButton = (LinearLayout) findView(R.id.moreBtn);
            gridView = (GridView) findView(R.id.gridView);
        }
    }
}
