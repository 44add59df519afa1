/*
 * Turns numbered messages into UI actions on the owning CreatSiteErrorActivity, reading and
 * writing its fields directly. Codes 0 and 2 show the city list with different listeners, 1 shows
 * the site list, 3 takes the first city as default, and 4 and 5 close the loading dialog, then
 * finish the screen or show a toast.
 */
package com.melrolix.hndjpt.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.entity.SiteEntity;
import com.melrolix.hndjpt.utils.ToastUtils;

	final class SiteErrorHandler extends Handler {
		final CreatSiteErrorActivity activity;
		
		SiteErrorHandler(final CreatSiteErrorActivity activity) {
			this.activity = activity;
		}
		public final void handleMessage(final Message msg) {
			AlertDialog.Builder builder;
			switch (msg.what) {
			case 0:
				builder = new AlertDialog.Builder(activity.context);
				builder.setItems(activity.cityNames, new TypeSelectListener(this));
				builder.show();
				break;
			case 1:
				// Names and ids are filled at the same index, so a position picked in the dialog
				// maps to its site id; an empty siteList gives an empty dialog.
				final String[] siteNames = new String[activity.siteList.size()];
				final String[] siteIds = new String[activity.siteList.size()];
				for (int i = 0; i < activity.siteList.size(); i++) {
					final SiteEntity site = activity.siteList.get(i);
					siteNames[i] = site.getName();
					siteIds[i] = site.getId();
				}
				AlertDialog.Builder builder2 = new AlertDialog.Builder(activity.context);
				builder2.setItems(siteNames, new SiteOptionClickListener(this, siteNames, siteIds));
				builder2.show();
				break;
			case 2:
				AlertDialog.Builder builder3 = new AlertDialog.Builder(activity.context);
				builder3.setItems(activity.cityNames, new SiteSelectListener(this));
				builder3.show();
				break;
			case 3:
				// Needs at least one entry in both cityNames and cityKeys, or the index 0 access
				// throws.
				activity.errorTv.setText(activity.cityNames[0]);
				activity.appearance = activity.cityKeys[0];
				break;
			case 4:
				activity.loadingDialog.hidden();
				activity.finish();
				break;
			case 5:
				activity.loadingDialog.hidden();
				ToastUtils.showToast(activity.context, activity.errorTypeText);
				break;
			default:
				break;
			}
			// Every code, known or not, also reaches the base Handler's handling.
			super.handleMessage(msg);
		}
	}
