/*
 * Dialog button listener whose click only dismisses its dialog, whichever button was pressed.
 */
package com.melrolix.hndjpt.fragment;

import android.content.DialogInterface;

/**
 * 关闭dialog
 * 
 *
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    final LiveVideoFragment fragment;

    DismissDialogListener(LiveVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
