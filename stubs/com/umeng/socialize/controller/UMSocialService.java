/* Stand-in for the Umeng social SDK (com.umeng.socialize.controller), which can't be had here: a
 * share service. The share panel has no platform to share to here, so openShare logs the content,
 * reports the start and then the outcome "cancelled" (40000, the SDK's cancel code) to the
 * listener; nothing is sent anywhere. Written from this app's calls. */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public interface UMSocialService {

    void setShareContent(String content);

    void openShare(Activity activity, SocializeListeners.SnsPostListener listener);

    final class Impl implements UMSocialService {
        private static final String TAG = "UMSocialService";
        /** The SDK's status code for a share the user did not carry out. */
        private static final int ST_CODE_CANCELLED = 40000;

        private final String descriptor;
        private String content;

        Impl(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        public void setShareContent(String content) {
            this.content = content;
        }

        @Override
        public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
            Log.d(TAG, descriptor + ": share panel (no share platform in this build): " + content);
            if (listener != null) {
                listener.onStart();
                listener.onComplete(SHARE_MEDIA.GENERIC, ST_CODE_CANCELLED, new SocializeEntity());
            }
        }
    }
}
