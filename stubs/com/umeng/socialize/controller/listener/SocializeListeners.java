/* Stand-in for the Umeng social SDK (com.umeng.socialize.controller.listener), which can't be had
 * here: a share service. Only the share-result listener this app implements. Written from this
 * app's calls. */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public final class SocializeListeners {

    private SocializeListeners() {
    }

    public interface SnsPostListener {
        void onStart();

        /** stCode 200 means the share went through. */
        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }
}
