/*
 * Handles any message, whatever it holds, by opening the login screen and finishing the fragment's
 * activity; it runs on the Looper of the thread that created it.
 */
package com.melrolix.hndjpt.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.activity.LoginActivity_;

final class LogoutHandler extends Handler {
  final MyZoneFragment fragment;
  LogoutHandler(MyZoneFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void handleMessage(Message msg) {
    fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity_.class));
    fragment.getActivity().finish();
  }
}
