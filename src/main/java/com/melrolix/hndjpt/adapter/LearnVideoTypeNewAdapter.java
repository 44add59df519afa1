/*
 * Shows one row per video category, made of its title, a "more" control and a grid previewing at
 * most three of its videos. initView inflates the row, getHolder caches its three child views, and
 * bindDate2View fills them for each category. Each bind gives the grid a new compact
 * VideoHornerGridAdapter with the preview entries. Taps on "more" open the series list for the
 * whole category, and taps on a grid cell open the detail screen for that one entry.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.VideoDramaInfoActivity;
import com.melrolix.hndjpt.activity.VideoSeriesListActivity;
import com.melrolix.hndjpt.common.SharedPrefs;
import com.melrolix.hndjpt.entity.NewVideoType;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.entity.VideoTypeEntity;

import java.util.List;

/**
 * 用途 :学习教育
 */
public class LearnVideoTypeNewAdapter extends BaseAdapter<NewVideoType> {
    SharedPrefs sharedPrefs = new SharedPrefs();
    UserBean userBean = null;

    public LearnVideoTypeNewAdapter(Context context) {
        super(context);
        // The stored user info is read once, when the adapter is built, so this instance does not
        // see later changes to it.
        userBean = sharedPrefs.getUserInfo(context);
    }

    public LearnVideoTypeNewAdapter(Context context, List<NewVideoType> list) {
        super(context, list);
        userBean = sharedPrefs.getUserInfo(context);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // With a null parent, the layout params on the XML root are not applied when the row is
        // inflated.
        return inflater.inflate(R.layout.learneducation_listview_item, null);
    }

    @Override
    public BaseHolder getHolder(View view) {
        return new LearnVideoTypeHolder(view);
    }

    @Override
    public void bindDate2View(BaseHolder holder, int position, final NewVideoType t) {
        LearnVideoTypeHolder learnVideoTypeHolder = (LearnVideoTypeHolder) holder;
        learnVideoTypeHolder.videoTypeName.setText(t.getTitle());

        //更多功能
        learnVideoTypeHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category object itself goes under "videoType", so NewVideoType has to be
                // Serializable or Parcelable for this putExtra call to compile.
                Intent intent = new Intent(mContext, VideoSeriesListActivity.class);
                intent.putExtra("videoType", t);
                mContext.startActivity(intent);
            }
        });
        // A new grid adapter is made on every bind, so a recycled row never keeps the previous
        // category's videos; true selects the compact cell layout.
        final VideoHornerGridAdapter adapter = new VideoHornerGridAdapter(mContext, true);
        learnVideoTypeHolder.gridView.setAdapter(adapter);
        List<VideoTypeEntity> list = t.getList();
        // For example, a category with 5 videos shows entries 0 to 2 through a subList view of its
        // list, and one with 2 videos shows both.
        if (t.getList().size() > 3) {
            List<VideoTypeEntity> subList = list.subList(0, 3);
            adapter.refreshAdapter(subList);
        } else {
            adapter.refreshAdapter(list);
        }
        learnVideoTypeHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads from the grid's own adapter, so the entry is the
                // previewed item at the tapped index, not an item of this outer list.
                VideoTypeEntity entity = (VideoTypeEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent(mContext, VideoDramaInfoActivity.class);
                intent.putExtra("VIDEO_TYPE_SECOND_KEY", entity);
                mContext.startActivity(intent);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Holds the row's title, "more" control and grid, each looked up once per inflated row.
     */
    static class LearnVideoTypeHolder extends BaseHolder {
        TextView videoTypeName;
        LinearLayout moreBtn;
        GridView gridView;

        public LearnVideoTypeHolder(View view) {
            super(view);
            videoTypeName = (TextView) findViewById(R.id.videoTypeName);
            moreBtn = (LinearLayout) findViewById(R.id.moreBtn);
            gridView = (GridView) findViewById(R.id.gridView);
        }


    }
}
