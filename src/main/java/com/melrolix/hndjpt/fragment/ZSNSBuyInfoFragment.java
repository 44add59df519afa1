/*
 * Shows a pull-to-refresh list of buy entries loaded page by page from a server, and opens another
 * app when an item is tapped. Pulling down reloads the first page, and pulling up asks for the
 * next pageIndex. Each request's pull mode ordinal travels through the fetch task and back to the
 * receiver, which uses it to replace or extend the adapter's list. The listeners read the shared
 * currentPage counter, which loadData resets to 1.
 */
package com.melrolix.hndjpt.fragment;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.ZSNSBuyAdapter;
import com.melrolix.hndjpt.common.BasicOnReceiveMessageListener;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.BuyInfo;
import com.melrolix.hndjpt.entity.resp.BuyEntityResp;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.melrolix.hndjpt.utils.AppLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

public class ZSNSBuyInfoFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(id = R.id.listView)
    PullToRefreshListView listView;

    @ViewInject(id = R.id.emptyView)
    TextView emptyView;

    ZSNSBuyAdapter adapter;

    /**
     * 1-based page counter; pull-down resets it to 1 and pull-up increments it before the request
     * is sent.
     */
    private int currentPage = 0;

    @Override
    protected View createContentView(ViewGroup container) {
        return inflater.inflate(R.layout.buy_list_fragment, null);
    }

    @Override
    public void initViews() {
        super.initViews();
        // BOTH enables the pull-down reload and the pull-up next-page load.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        initListener();
    }

    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row does the same thing, so the tapped row's position is ignored.
                onClick(view);
            }
        });
    }

    VideoListReceiver receiver = new VideoListReceiver();

    @Override
    public void loadData() {
        super.loadData();
        // A fresh adapter is created on each loadData, so paging restarts from page 1.
        currentPage = 1;
        listView.setAdapter(adapter = new ZSNSBuyAdapter(getActivity()));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 下拉刷新重新从第一页开始
                currentPage = 1;
                // The first page is fetched without a pageIndex parameter, and the ordinal of
                // PULL_FROM_START comes back as click_type so the receiver replaces the list.
                new ServerBeansGetterTask<BuyEntityResp>(BuyEntityResp.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), receiver).execute(AndroidClient.getHttpGet(url));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage += 1;
                // The counter is raised before the request, so, for example, after page 1 this
                // asks for pageIndex=2.
                new ServerBeansGetterTask<BuyEntityResp>(BuyEntityResp.class, PullToRefreshBase.Mode.PULL_FROM_END.ordinal(), receiver).execute(AndroidClient.getHttpGet(url + "?pageIndex=" + currentPage));
            }
        });
        // Starts a refresh straight away so the first page loads without a user gesture.
        listView.setRefreshing();
    }

    @Override
    public void onClick(View v) {
        AppLauncher.getInstance(getActivity()).openNcApp();
    }

    class VideoListReceiver extends BasicOnReceiveMessageListener<BuyEntityResp> {
        @Override
        public void onSuccess(int click_type, boolean hasNext, BuyEntityResp result) throws NullPointerException {
            // The spinner is stopped first so it ends even when the response is empty.
            listView.onRefreshComplete();
            // A null response or a null list shows the empty view and leaves the adapter's current
            // rows in place.
            if (result == null) {
                listView.setEmptyView(emptyView);
            } else if (result.getRespList() == null) {
                listView.setEmptyView(emptyView);
            } else {
                if (click_type == PullToRefreshBase.Mode.PULL_FROM_START.ordinal()) {
                    adapter.refreshAdapter(result.getRespList());
                } else if (click_type == PullToRefreshBase.Mode.PULL_FROM_END.ordinal()) {
                    // The new page is appended to the adapter's own list, which is then handed
                    // back to refresh the rows.
                    List<BuyInfo> list = adapter.getList();
                    if (result.getRespList() == null) {
                        currentPage -= 1;
                    } else {
                        list.addAll(result.getRespList());
                        adapter.refreshAdapter(list);
                    }
                }
            }
        }

        @Override
        public void processError(Exception e) {
            // Guards against the view being gone when a late error arrives; the failed page is not
            // rolled back here.
            if (listView != null) {
                listView.onRefreshComplete();
            }
        }
    }

}
