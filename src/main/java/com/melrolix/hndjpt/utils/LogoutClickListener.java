/*
 * Handles the logout button of the 403 dialog: it clears the stored user, closes activities and
 * stops services, then kills its own process, which also ends the looper blocking the request
 * thread.
 */
package com.melrolix.hndjpt.utils;

import android.content.DialogInterface;

import com.melrolix.hndjpt.AppInitializer;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.common.UserInfoStore;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new UserInfoStore().clearUser(BaseApplication.instance);
        AppInitializer.closeActivities();
        AppInitializer.stopServices();
        // 彻底退出系统
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
