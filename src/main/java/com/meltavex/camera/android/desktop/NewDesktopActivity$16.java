/*
 * Broadcast receiver that shows the new-user gift dialog over the desktop activity when the
 * matching action arrives.
 */
package com.meltavex.camera.android.desktop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewDesktopActivity$16 extends BroadcastReceiver {
    private NewDesktopActivity activity;

    NewDesktopActivity$16(NewDesktopActivity newDesktopActivity) {
        this.activity = newDesktopActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.meltavex.camera.ACTION_SHOW_DIALOG_SEND_GIFT_TO_NEW_USER".equals(intent.getAction())) {
            Activity activity = this.activity;
            // The dialog is skipped while the activity is finishing, because showing a dialog on a
            // finishing activity's window can fail.
            if (activity != null && !activity.isFinishing()) {
                // A missing roomId extra becomes -1 and is passed to the dialog as is.
                long longExtra = intent.getLongExtra("roomId", -1L);
                new NewDesktopActivity$16$1(this, activity, 2131296353, activity, longExtra).show();
            }
        }
    }
}
