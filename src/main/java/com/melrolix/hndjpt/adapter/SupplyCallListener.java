package com.melrolix.hndjpt.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrolix.hndjpt.entity.SupplyInfo;
import com.melrolix.hndjpt.utils.ToastUtils;

/**
 * Dials the mobile number of one supply entry, or shows a toast when there is none (the twin of
 * BuyCallListener).
 */
final class SupplyCallListener implements View.OnClickListener {
    SupplyCallListener(SupplyInfoAdapter owner, SupplyInfo info) {
        this.owner = owner;
        this.info = info;
    }

    final SupplyInfoAdapter owner;
    private final SupplyInfo info;

    @Override
    public void onClick(View v) {
        // "".equals(null) is false, so a null number passes the first test and is then rejected by
        // the second.
        if (!"".equals(info.getMobile()) && info.getMobile() != null) {
            // ACTION_CALL dials at once without a confirm screen, and it needs the CALL_PHONE
            // permission.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getMobile()));
            owner.getContext().startActivity(intent);
        } else {
            ToastUtils.showToast(owner.getContext(), "号码非法");
        }
    }
}
