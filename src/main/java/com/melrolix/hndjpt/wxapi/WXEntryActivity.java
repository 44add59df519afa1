package com.melrolix.hndjpt.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享后回调
 */

public class WXEntryActivity extends WXCallbackActivity {

}
