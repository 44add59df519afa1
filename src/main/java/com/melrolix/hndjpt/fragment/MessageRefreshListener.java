/*
 * Pull-to-refresh handler for MessageListFragment that starts a ServerBeansGetterTask for one page
 * and leaves the result to the fragment's callback. The task's action id is the Mode ordinal,
 * which the callback uses to choose between replacing and appending.
 */
package com.melrolix.hndjpt.fragment;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.MessageResponse;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.Date;

final class MessageRefreshListener implements OnRefreshListener2 {

    final MessageListFragment fragment;

    MessageRefreshListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDate(new Date());
        // Reset so a pull-down always fetches the first page, however far paging had gone.
        fragment.pageIndex = 1;
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        new ServerBeansGetterTask<MessageResponse>(MessageResponse.class, Mode.PULL_FROM_START.ordinal(), fragment.callback).execute(HttpUtils.createGetRequest(String.format(fragment.urlTemplate, fragment.pageIndex)));
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The increment runs before format, so from page 1 this requests page 2; the callback
        // lowers it again after a failed or empty response.
        new ServerBeansGetterTask<MessageResponse>(MessageResponse.class, Mode.PULL_FROM_END.ordinal(), fragment.callback).execute(HttpUtils.createGetRequest(String.format(fragment.urlTemplate, ++fragment.pageIndex)));
    }
}
