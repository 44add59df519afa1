/* Stand-in for the Umeng social SDK (com.umeng.socialize.bean), which can't be had here: the share
 * platforms. This app names none of them (it only prints the value it is handed); the stand-in share
 * panel (controller.UMSocialService) reports GENERIC, as it has no real platform. Written from this
 * app's calls. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    GENERIC;

    @Override
    public String toString() {
        return "generic";
    }
}
