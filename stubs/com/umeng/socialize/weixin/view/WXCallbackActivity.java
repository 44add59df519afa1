/* Stand-in for the Umeng social SDK's WeChat callback screen
 * (com.umeng.socialize.weixin.view), which can't be had here: a share/sign-in service. WeChat would
 * open this screen with the result of a share; here it only logs what it was started with and
 * closes. Written from this app's calls (wxapi/WXEntryActivity extends it). */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {

    private static final String TAG = "WXCallbackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logAndFinish(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        logAndFinish(intent);
    }

    private void logAndFinish(Intent intent) {
        Log.d(TAG, "WeChat callback (no WeChat SDK in this build): " + intent);
        finish();
    }
}
