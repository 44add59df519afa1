/*
 * When a button of the claim dialog is pressed, shows a loading dialog and asks the server to
 * claim the activity's currentSite by its id, with the reply going to claimCallback.
 */
package com.melrolix.hndjpt.activity;

import android.content.DialogInterface;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.SiteListResp;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;

final class SiteClaimDialogListener implements DialogInterface.OnClickListener {

	final SiteManagerActivity activity;

    SiteClaimDialogListener(final SiteManagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// 发起认领请求
		activity.claimLoadingDialog = new LoadingDialogView(activity, "正在认领站点...", false);
		// The site id fills the only placeholder of the claim path, and any dialog button starts
		// the claim, because which is not checked.
		new ServerBeansGetterTask<SiteListResp>(SiteListResp.class,
				activity.claimCallback)
				.execute(HttpUtils.createGetRequest(String.format(
						"http://203.0.113.10:8080/sms/rest/site/claim/%1$s",
						activity.currentSite.getId())));
	}

}
