/*
 * Shows a pull-to-refresh list of orderable items that can be pulled from either end. loadData
 * attaches a BuyListRefreshListener and posts a BuyListAutoRefresher, and they share this
 * fragment's pageIndex and callback. BuyListCallback gets each result with a message id equal to a
 * PullToRefreshBase.Mode ordinal: a pull from the start replaces the adapter's data, and a pull
 * from the end appends to it. Tapping the list or any row opens the same external app through
 * AppLauncher.
 */
package com.melrolix.hndjpt.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.BuyInfoAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.entity.BuyInfo;
import com.melrolix.hndjpt.entity.resp.BuyEntityResp;
import com.melrolix.hndjpt.utils.AppLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.List;

/**
 *  专区订购
 */
public final class BuyListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

  final class BuyListCallback extends MessageReceiver {

    @Override
    public void processError(Exception err) {
      // The null check covers an error that arrives after the views are gone. After a failed pull
      // from the end, pageIndex goes back by one so the page that did not load is not counted. In
      // either mode the refresh indicator is then stopped.
      if (listView != null) {
        if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
          pageIndex--;
        }
        listView.onRefreshComplete();
      }
    }

    @Override
    public void onSuccess(final int msgId, boolean cacheData, final Serializable t)
        throws NullPointerException {
      // get data from net
      BuyEntityResp bean = (BuyEntityResp) t;
      // 刷新完毕
      listView.onRefreshComplete();
      // A missing body or missing list shows emptyView. If the request was a pull from the end,
      // pageIndex goes back by one, as in processError.
      if (bean == null || bean.getRespList() == null) {
        listView.setEmptyView(emptyView);
        if (msgId == PullToRefreshBase.Mode.PULL_FROM_END.ordinal()) {
          pageIndex--;
        }
      } else {
        // msgId carries the Mode ordinal of the request. PULL_FROM_START replaces the rows.
        // PULL_FROM_END adds the new rows to the adapter's current list and hands that list back.
        // Any other id leaves the adapter unchanged.
        if (msgId == PullToRefreshBase.Mode.PULL_FROM_START.ordinal()) {
          // 重置注册列表
          adapter.updateData(bean.getRespList());
        } else if (msgId == PullToRefreshBase.Mode.PULL_FROM_END.ordinal()) {
          // 增加
          List<BuyInfo> data = adapter.getData();
          if (bean.getRespList() != null) {
            data.addAll(bean.getRespList());
            adapter.updateData(data);
          } else {
            pageIndex--;
          }
        }
      }
    }
  }

  @ViewInject(id = R.id.listView)
  PullToRefreshListView listView;
  BuyInfoAdapter adapter;
  @ViewInject(id = R.id.emptyView)
  TextView emptyView;

  int pageIndex = 0;
  BuyListCallback callback = new BuyListCallback();

  @Override
  protected View createContentView(ViewGroup container) {
    return inflater.inflate(R.layout.buy_list_fragment, null);
  }

  @Override
  public void injectViews() {
    // listView is assigned in this class only through its @ViewInject annotation, so its mode is
    // set only after super.injectViews().
    super.injectViews();

    // set attribute
    listView.setMode(PullToRefreshBase.Mode.BOTH);
  }

  @Override
  public void initViews() {
    super.initViews();
    listView.setOnClickListener(this);
    listView.setOnItemClickListener(this);

  }

  @Override
  public void loadData() {
    super.loadData();
    // set data list
    pageIndex = 1;
    // pageIndex has just been reset to 1. A new adapter is made on every loadData call, so rows
    // from an earlier load are dropped. The first refresh is posted 500 ms later through the
    // inherited handler rather than run inline.
    adapter = new BuyInfoAdapter(getActivity());
    listView.setAdapter(adapter);
    // refresh event
    listView.setOnRefreshListener(new BuyListRefreshListener(this));

    // refresh data
    handler.postDelayed(new BuyListAutoRefresher(this), 500);
  }

  @Override
  public void onClick(View view) {
    AppLauncher.getInstance(getActivity()).openNcApp();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Every row tap goes to onClick, so all rows open the same app, whichever row was tapped.
    onClick(view);
  }
}
