/*
 * Performs a logout by calling the server's quit endpoint, clearing the local session state, and
 * then notifying the fragment's handler.
 */
package com.melrolix.hndjpt.fragment;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.common.UserInfoStore;
import com.melrolix.hndjpt.entity.MemberEntity;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;

final class LogoutRunnable implements Runnable {
  final MyZoneFragment fragment;
  LogoutRunnable(MyZoneFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void run() {
    try {
      HttpUtils.getString("http://203.0.113.10:8080/sms/rest/default/quit");
    } catch (AppException e) {
      e.printStackTrace();
    }
    UserInfoStore fragmentHelper = new UserInfoStore();
    fragmentHelper.clearUser(fragment.getActivity());
    DangjianMainActivity.sessionToken = "";
    // clear member info
    BaseApplication.instance.setMember((MemberEntity) null);
    // 清空cookie
    HttpUtils.clearCookie();
    // Sent last, so the handler sees the session state already cleared.
    fragment.logoutHandler.sendEmptyMessage(0);
  }
}
