/*
 * Shows a two-way pull-to-refresh grid of video series for one video type. loadData reads the type
 * from the "videoType" argument and attaches a VideoSeriesAdapter and a VideoListRefreshListener.
 * It then posts VideoListRefreshRunnable to load page 1 after 500 ms. The listener and
 * VideoSeriesCallback share the fragment's pageIndex and adapter, and the Mode ordinal passed as
 * msgId decides whether the returned series replace the grid or are added to it. Tapping a series
 * opens VideoDramaInfoActivity for it.
 */
package com.melrolix.hndjpt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.VideoSeriesAdapter;
import com.melrolix.hndjpt.activity.VideoDramaInfoActivity;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.UserInfoStore;
import com.melrolix.hndjpt.entity.NewVideoType;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.entity.VideoSeriesEntity;
import com.melrolix.hndjpt.entity.resp.NewVideoSeriesResp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.List;

public final class VideoListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

  final class VideoSeriesCallback extends MessageReceiver {

    @Override
    public void processError(Exception err) {
      // An error only stops the refresh indicator; pageIndex and the grid stay as they were.
      if (listView != null) {
        listView.onRefreshComplete();
      }
    }

    @Override
    public void onSuccess(final int msgId, boolean cacheData, final Serializable t) throws NullPointerException {
      // get data from net
      NewVideoSeriesResp bean = (NewVideoSeriesResp) t;
      // 刷新完毕
      listView.onRefreshComplete();
      // A null response or null list leaves the grid and emptyView as they were. Otherwise
      // PULL_FROM_START replaces the rows and PULL_FROM_END appends to the adapter's list, so 15
      // shown plus 15 new gives 30. emptyView is attached only after a non-null list arrives.
      if (bean != null) {
        // update view
        List<VideoSeriesEntity> results = bean.getRespList();
        if (results != null) {
          if (msgId == PullToRefreshBase.Mode.PULL_FROM_START.ordinal()) {
            // 重置注册列表
            adapter.updateData(results);
          } else if (msgId == PullToRefreshBase.Mode.PULL_FROM_END.ordinal()) {
            // 增加
            List<VideoSeriesEntity> data = adapter.getData();
            data.addAll(results);
            adapter.updateData(data);
          }
          listView.setEmptyView(emptyView);
        }
      }
    }
  }

  @ViewInject(id = R.id.listView)
  PullToRefreshGridView listView;
  VideoSeriesAdapter adapter;
  @ViewInject(id = R.id.emptyView)
  TextView emptyView;
  // video type
  NewVideoType videoType = new NewVideoType();
  //  获取用户信息
  UserInfoStore fragmentHelper = new UserInfoStore();
  // 用户信息
  UserBean user = null;
  int pageIndex = 0;
  VideoSeriesCallback callback = new VideoSeriesCallback();

  @Override
  protected View createContentView(ViewGroup container) {
    return inflater.inflate(R.layout.view_list_fragment, null);
  }

  @Override
  public void injectViews() {
    // listView is filled only through @ViewInject, so Mode.BOTH is set after super.injectViews().
    super.injectViews();

    // set attribute
    listView.setMode(PullToRefreshBase.Mode.BOTH);
  }

  @Override
  public void initViews() {
    super.initViews();

    listView.setOnItemClickListener(this);
  }

  @Override
  public void loadData() {
    super.loadData();
    // 用户信息
    user = fragmentHelper.loadUser(getActivity());
    // set data list
    Bundle arg = getArguments();
    // With no arguments, or no "videoType" entry, the default NewVideoType from the field is kept.
    // The id of that type goes into every request URL.
    if (arg != null) {
      Serializable vtSerializable = arg.getSerializable("videoType");
      if (vtSerializable != null) {
        videoType = (NewVideoType) vtSerializable;
      }
    }
    // A new adapter is made on each loadData call, so earlier rows are dropped.
    adapter = new VideoSeriesAdapter(getActivity(), false);
    listView.setAdapter(adapter);
    // refresh event
    listView.setOnRefreshListener(new VideoListRefreshListener(this));

    // refresh data
    handler.postDelayed(new VideoListRefreshRunnable(this), 500);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The tapped series goes to VideoDramaInfoActivity under the extra key
    // "VIDEO_TYPE_SECOND_KEY", started through the inherited context.
    VideoSeriesEntity info = (VideoSeriesEntity) parent.getItemAtPosition(position);
    Intent intent = new Intent(context, VideoDramaInfoActivity.class);
    intent.putExtra("VIDEO_TYPE_SECOND_KEY", info);
    context.startActivity(intent);
  }
}
