/*
 * On any message, whatever its what, calls prepareVideo and then loads the activity's imageUrl
 * into bannerImg with Picasso.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.os.Message;

import com.squareup.picasso.Picasso;

final class GongYiHotLineImageHandler extends Handler {
    final GongYiHotLineActivity activity;

    GongYiHotLineImageHandler(GongYiHotLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.prepareVideo();
        Picasso.with(this.activity).load(this.activity.imageUrl).into(this.activity.bannerImg);
    }
}
