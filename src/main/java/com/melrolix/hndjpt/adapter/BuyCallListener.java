/*
 * Click handler for a purchase row's call button: with a phone number present it starts a call to
 * it straight away through ACTION_CALL, which needs the CALL_PHONE permission, and with an empty
 * or null number it shows a toast instead.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrolix.hndjpt.entity.BuyInfo;
import com.melrolix.hndjpt.utils.ToastUtils;

final class BuyCallListener implements View.OnClickListener {
    BuyCallListener(BuyInfoAdapter owner, BuyInfo info) {
        this.owner = owner;
        this.info = info;
    }

    final BuyInfoAdapter owner;
    private final BuyInfo info;

    @Override
    public void onClick(View v) {
        if (!"".equals(info.getMobile()) && info.getMobile() != null) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getMobile()));
            owner.getContext().startActivity(intent);
        } else {
            ToastUtils.showToast(owner.getContext(), "号码非法");
        }
    }
}
