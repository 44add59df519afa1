/*
 * Shows the learning-video categories fetched from the server in a list, and falls back to a
 * reload button when nothing arrives. loadData starts a ServerBeansGetterTask whose results go to
 * responseCallback. Its onSuccess either fills the list and hands the categories to the hosting
 * LearningEducationActivity or, on an empty list, swaps the list for the reload button;
 * processError does the same swap. Clicking the reload button simply calls loadData again, so each
 * reload issues a fresh request.
 */
package com.melrolix.hndjpt.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.LearningEducationActivity;
import com.melrolix.hndjpt.adapter.LearnEducationAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.NewVideoType;
import com.melrolix.hndjpt.entity.resp.NewVideoTypeResp;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览图中的学习视频的主视图
 */
public final class LearningVideoFragment extends BaseFragment implements View.OnClickListener {

    // 显示的listView
    @ViewInject(id = R.id.listView, itemClick = "onItemClick")
    ListView listView;

    /**
     * Recreated with the current categories on every successful load rather than updated in place.
     */
    LearnEducationAdapter adapter;

    // 视频类别
    List<NewVideoType> videoTypes = new ArrayList<NewVideoType>();

    // 处理程序
    VideoTypeResponseHandler responseCallback = new VideoTypeResponseHandler();

    /**
     * Shown after an empty result or an error, and hidden again after a successful load.
     */
    @ViewInject(click = "onClick", id = R.id.reloadBtn)
    TextView reloadButton;

    /** @see com.melrolix.hndjpt.fragment.BaseFragment#createContentView(android.view.ViewGroup) */
    @Override
    protected View createContentView(ViewGroup container) {
        return inflater.inflate(R.layout.learnevideo_fragment, null);
    }

    /** @see com.melrolix.hndjpt.fragment.BaseFragment#loadData() */
    @Override
    public void loadData() {
        super.loadData();
        new ServerBeansGetterTask<NewVideoTypeResp>(NewVideoTypeResp.class, responseCallback).execute(HttpUtils.createGetRequest("http://203.0.113.10:8080/sms/rest/mobile/video/typeList"));
    }

    /** @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public void onClick(View v) {
        if (v == reloadButton) {
            loadData();
        }
    }

    /**
     * 一个处理学习视频类别的处理程序
     */
    final class VideoTypeResponseHandler extends MessageReceiver {

        /** @see com.melrolix.hndjpt.common.MessageReceiver#onSuccess(int, boolean, java.io.Serializable) */
        @Override
        public void onSuccess(int mode, boolean allDataLoaded, Serializable info) throws NullPointerException {
            NewVideoTypeResp cto = (NewVideoTypeResp) info;
            // A null response or null list returns without touching the views, so they stay as
            // they were before the request.
            if (cto == null || cto.getRespList() == null) {
                return;
            }
            videoTypes = cto.getRespList();
            if (videoTypes.size() <= 0) {
                ToastUtils.showToast(getActivity(), "没有获取到分类信息");
                reloadButton.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                return;
            }
            ((LearningEducationActivity) getActivity()).showTypeBtn();
            ((LearningEducationActivity) getActivity()).setVideoTypes(videoTypes);
            reloadButton.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(adapter = new LearnEducationAdapter(getActivity(), videoTypes));
        }

        /** @see com.melrolix.hndjpt.common.MessageReceiver#processError(java.lang.Exception) */
        @Override
        public void processError(Exception e) {
            reloadButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
