/*
 * Handles taps on the live-video list. Users RoleChecker reports as anonymous may open only the
 * item at position 1 and get a toast for any other; other users open any position through
 * LiveVideoFragment.openLiveVideo.
 */
package com.melrolix.hndjpt.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.melrolix.hndjpt.utils.RoleChecker;
import com.melrolix.hndjpt.utils.ToastUtils;

/**
 * 列表点击事件监听
 *
 */
final class ItemClickListener implements OnItemClickListener {

    final LiveVideoFragment fragment;

    ItemClickListener(LiveVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (RoleChecker.isAnonymous()) {//游客
            // Position is the raw index the AdapterView passes, compared as is.
            if (position == 1) {
                LiveVideoFragment.openLiveVideo(fragment, position);
            } else {
                ToastUtils.showToast(fragment.context, "你无权观看本节目");
            }
        } else {
            LiveVideoFragment.openLiveVideo(fragment, position);
        }
    }
}
