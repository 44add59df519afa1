/*
 * Share callback that shows a toast when sharing starts and another, naming the platform, when it
 * ends.
 */
package com.melrolix.hndjpt.activity;

import com.melrolix.hndjpt.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 视频分享监听器
 *
 */
final class VideoDramaShareListener implements SocializeListeners.SnsPostListener {
	final VideoDramaInfoActivity activity;
	
	VideoDramaShareListener(VideoDramaInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		ToastUtils.showToast(activity, "...分享...");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		// Only status 200 counts as success; every other code, a cancel included, shows the
		// cancel-or-failure toast.
		if(stCode==200){
			ToastUtils.showToast(activity, platform+"分享成功");
		}else{
			ToastUtils.showToast(activity, platform+"分项取消或分享失败");
		}
	}

}
