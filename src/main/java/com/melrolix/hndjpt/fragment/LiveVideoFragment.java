/*
 * Lists live videos in a pull-to-refresh list and opens the player for a tapped entry. loadData
 * installs a fresh adapter and click listener, then posts a StartRefreshTask after 500 ms.
 * Refreshes started by LiveRefreshListener send their results to LiveVideoResponseHandler, which
 * ends the refresh, replaces liveVideos and the adapter data on status "1", and otherwise shows
 * the server message in emptyView. openLiveVideo reads liveVideos, so clicks index into the list
 * from the last successful response.
 */
package com.melrolix.hndjpt.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.VideoLivePlayerActivity;
import com.melrolix.hndjpt.adapter.LiveVideoAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.entity.LiveVideoEntity;
import com.melrolix.hndjpt.entity.resp.LiveVideoResp;
import com.melrolix.hndjpt.utils.MobileRecordSender;
import com.melrolix.hndjpt.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * "最新直播"数据显示部分
 */
public final class LiveVideoFragment extends BaseFragment {

    /** 显示正在直播 */
    @ViewInject(id = R.id.listView)
    PullToRefreshListView listView;

    LiveVideoAdapter adapter;

    /** 如果没有查询到结果显示, 见xml配置文件 */
    @ViewInject(id = R.id.emptyView)
    TextView emptyView;

    /**
     * Set through setBroadcastType; a value of 2 makes openLiveVideo pass isBroadCase as true to
     * the player.
     */
    int broadcastType;

    /**
     * Indexed by openLiveVideo with the click position minus one, and replaced only when a
     * response has status "1".
     */
    List<LiveVideoEntity> liveVideos = new ArrayList<LiveVideoEntity>();

    LiveVideoResponseHandler responseCallback = new LiveVideoResponseHandler();

    //每个listView项被单击的时候的处理, 互联网直播源先弹出确认框
    static void openLiveVideo(LiveVideoFragment fragment, int position) {
        // The click position is one ahead of the list index, so tapping the first row (position 1)
        // reads element 0.
        LiveVideoEntity entity = fragment.liveVideos.get(position - 1);
        String title = entity.getTitle();
        String img = entity.getImg();
        String url = entity.getUrl();
        String modelId = entity.getModelId();
        // Any URL containing "cntv" goes through the dialog; the confirm listener receives only
        // the title and URL, and this branch sends no usage record.
        if (url.contains("cntv")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle("\u63d0\u793a");
            builder.setMessage("\u8be5\u76f4\u64ad\u6e90\u6765\u81ea\u4e92\u8054\u7f51\uff0c\u5982\u679c\u75282/3G\u7f51\u7edc\u89c2\u770b\uff0c\u6d41\u91cf\u4e0d\u8ba1\u5165\u515a\u5458\u8fdc\u6559\u5957\u9910\u5305\uff0c\u4ea7\u751f\u8d39\u7528\u7531\u4e2a\u4eba\u627f\u62c5\uff0c\u8bf7\u614e\u91cd\u9009\u62e9\u3002");
            builder.setPositiveButton("\u786e\u5b9a", new PlayLiveClickListener(fragment, title, url));
            builder.setNegativeButton("\u53d6\u6d88", new DismissDialogListener(fragment));
            builder.create().show();
        } else {
            Intent intent = new Intent(fragment.getActivity(), VideoLivePlayerActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("img", img);
            intent.putExtra("url", url);
            // Only broadcastType 2 sets the flag; 0 (the field's default) and any other value pass
            // false.
            intent.putExtra("isBroadCase", fragment.broadcastType == 2);
            fragment.startActivity(intent);
            if (StringUtils.isNotEmpty(modelId)) {
                MobileRecordSender.sendRecord(modelId, title);
            }
        }
    }

    @Override
    protected View createContentView(ViewGroup container) {
        return inflater.inflate(R.layout.activity_videolive, null);
    }

    /** @see com.melrolix.hndjpt.fragment.BaseFragment#injectViews() */
    @Override
    public void injectViews() {
        super.injectViews();

        //设置显示的模式. 只允许下拉刷新
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Sets the broadcast type.
     *
     * @param broadcastType the broadcastType to set
     */
    public void setBroadcastType(int broadcastType) {
        this.broadcastType = broadcastType;
    }

    /** @see com.melrolix.hndjpt.fragment.BaseFragment#initViews() */
    @Override
    public void initViews() {
        super.initViews();

        listView.setOnRefreshListener(new LiveRefreshListener(this));
    }

    /** @see com.melrolix.hndjpt.fragment.BaseFragment#loadData() */
    @Override
    public void loadData() {
        super.loadData();
        listView.setAdapter(adapter = new LiveVideoAdapter(getActivity())); //设置列表的adapter
        listView.setOnItemClickListener(new ItemClickListener(this));

        // Installing a new adapter here drops rows from an earlier load until the delayed refresh
        // returns.
        handler.postDelayed(new StartRefreshTask(this), 500);
    }

    /**
     * Gets the broadcast type.
     *
     * @return the broadcastType
     */
    public int getBroadcastType() {
        return broadcastType;
    }

    final class LiveVideoResponseHandler extends MessageReceiver {

        @Override
        public void onSuccess(int mode, boolean allDataLoaded, Serializable response) throws NullPointerException {
            LiveVideoResp result = (LiveVideoResp) response;
            // Called before the checks so the refresh indicator stops on every path, including a
            // null response.
            listView.onRefreshComplete(); //要调用此方法  刷新UI
            if (result == null || result.getRecords() == null) {
                listView.setEmptyView(emptyView);
                return;
            }
            // Any status other than "1" keeps the current rows and only changes the empty-view
            // text.
            if (!"1".equals(result.getStatus())) {
                emptyView.setText(result.getMsg());
            } else {
                // liveVideos is set to the list passed to the adapter, keeping click positions in
                // step with the shown rows.
                adapter.updateData(liveVideos = result.getRecords());
            }
            listView.setEmptyView(emptyView);
        }

        @Override
        public void processError(Exception e) {
            // Errors only stop the refresh; liveVideos and the adapter keep their previous data.
            if (listView != null) {
                listView.onRefreshComplete();
            }
        }
    }
}
