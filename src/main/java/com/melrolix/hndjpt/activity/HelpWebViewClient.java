/*
 * WebViewClient for HelpActivity that overrides nothing, so pages load with the default
 * WebViewClient behaviour.
 */
package com.melrolix.hndjpt.activity;

import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }

}
