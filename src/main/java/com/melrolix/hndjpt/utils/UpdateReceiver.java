/*
 * Reacts to a download broadcast: when its download id equals the "updateId" saved in the
 * downloadconfig preferences, it opens the downloaded file as an APK through ACTION_VIEW and then
 * clears the saved id.
 */
package com.melrolix.hndjpt.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;

public class UpdateReceiver extends BroadcastReceiver {
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		SharedPreferences sp = context.getSharedPreferences("downloadconfig",
				Context.MODE_PRIVATE);
		if (sp.getLong("updateId", 0) == id) {
			DownloadManager downManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			Uri downloadFileUri = downManager.getUriForDownloadedFile(id);
			installIntent.setDataAndType(downloadFileUri,
					"application/vnd.android.package-archive");
			// NEW_TASK is required to start an activity from a receiver's context.
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(installIntent);
			Editor ed = sp.edit();
			// Resetting to -1 keeps a later broadcast for the same download from opening the
			// installer again.
			ed.putLong("updateId", -1);
			ed.commit();
		}

	}

}
