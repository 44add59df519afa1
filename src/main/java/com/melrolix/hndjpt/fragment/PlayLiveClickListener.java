/*
 * Dialog button listener that opens VideoLivePlayerActivity with the title and stream url it was
 * built with. It also sends an isBroadCase flag that is true only when the fragment's
 * getBroadcastType() returns 2.
 */
package com.melrolix.hndjpt.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.melrolix.hndjpt.activity.VideoLivePlayerActivity;

/**
 * 播放视频监听
 * 
 * 
 */
final class PlayLiveClickListener implements DialogInterface.OnClickListener {

    final LiveVideoFragment fragment;
    private final String title;
    private final String url;

    PlayLiveClickListener(LiveVideoFragment fragment, String title, String url) {
        this.fragment = fragment;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog itself is not dismissed here.
        Intent intent = new Intent(fragment.getActivity(), VideoLivePlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isBroadCase", fragment.getBroadcastType() == 2);
        fragment.startActivity(intent);
    }
}
