/* Stand-in for the Umeng social SDK (com.umeng.socialize.controller), which can't be had here: a
 * share service. Hands out the share controller; written from this app's calls. */
package com.umeng.socialize.controller;

public final class UMServiceFactory {

    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService.Impl(descriptor);
    }
}
