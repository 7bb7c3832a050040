/*
 * Receiver that BaseActivity registers for the open_cash_red_packets_dialog action in onResume and
 * unregisters in onStop, so only an activity between those calls shows the dialog. It uses the
 * notifyContent extra as the dialog message and wires the positive button to BaseActivity$6$1.
 */
package com.meltavex.camera.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

/** 现金红包提示dialog */
class BaseActivity$6 extends BroadcastReceiver {
    /**
     * Final and package-visible so that BaseActivity$6$1 can read it.
     */
    final BaseActivity activity;

    BaseActivity$6(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("notifyContent");

        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
                activity);
        builder.setMessage(message);
        builder.setPositiveButton("前去领取",
                new BaseActivity$6$1(this));
        RenrenConceptDialog dialog = builder.create();
        dialog.setAutoDismiss(false);
        dialog.show();
    }
}
