/*
 * Dialog button listener that only dismisses the activity's dialog with id 2 and leaves the
 * activity running.
 */
package com.meltavex.camera.android.desktop;

import android.content.DialogInterface;

 class NewDesktopActivity$26 implements DialogInterface.OnClickListener {
    private NewDesktopActivity activity;

    NewDesktopActivity$26(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.dismissDialog(2);
    }
}
