/*
 * Runs when the delete confirmation is accepted: it closes the dialog, records the site on the
 * list adapter, and sends a GET request for that site's id through a background task that reports
 * back to the same adapter.
 */
package com.melrolix.hndjpt.adapter;

import android.content.DialogInterface;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.SiteEntity;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.utils.HttpUtils;

import org.apache.http.client.methods.HttpUriRequest;

final class SiteDeleteConfirmListener implements DialogInterface.OnClickListener {
	SiteDeleteConfirmListener(SiteDeleteClickListener siteDeleteClickListener, SiteEntity entity) {
		this.owner = siteDeleteClickListener;
		this.entity = entity;
	}
	final SiteDeleteClickListener owner;
	private final SiteEntity entity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// Must be set before the request goes out, since onSuccess removes whichever site this
		// field holds when the response arrives.
		owner.owner.selectedSite = entity;
		String url = String.format("http://203.0.113.10:8080/sms/rest/site/del/%1$s", entity.getId());
		ServerBeansGetterTask<ServerResponse> deleteTask = new ServerBeansGetterTask<ServerResponse>(
				ServerResponse.class, owner.owner);
		HttpUriRequest req = HttpUtils.createGetRequest(url);
		deleteTask.execute(new HttpUriRequest[] { req});
	}
}
