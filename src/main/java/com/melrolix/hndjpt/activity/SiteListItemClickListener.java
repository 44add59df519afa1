/*
 * Choosing an entry in the page dialog loads that page of the user's sites for the activity's
 * deptId, hides the page picker and shows the loading dialog, and the reply goes to
 * siteListCallback.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.SiteListResp;
import com.melrolix.hndjpt.utils.HttpUtils;

final class SiteListItemClickListener implements AdapterView.OnItemClickListener {

	final SiteManagerActivity activity;

    SiteListItemClickListener(final SiteManagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// List positions start at 0 and pages at 1, so entry 0 loads page 1. Each page holds 20
		// sites, and the empty second argument adds nothing after the department id.
		new ServerBeansGetterTask<SiteListResp>(SiteListResp.class, activity.siteListCallback).execute(HttpUtils
				.createGetRequest(String
						.format("http://203.0.113.10:8080/sms/rest/site/mylist?pageIndex=%3$s&pageSize=20&deptId=%1$s%2$s", activity.deptId,
								"", (position + 1))));
		activity.pageDialog.hidden();
		activity.loadingDialog.show();
	}
}
