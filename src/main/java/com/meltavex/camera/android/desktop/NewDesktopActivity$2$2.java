/*
 * Close-icon handler for the ad dialog. It only dismisses the dialog, so no log entry is written
 * and no link is opened.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

class NewDesktopActivity$2$2 implements View.OnClickListener {
    private NewDesktopActivity$2 parentDialog;

    NewDesktopActivity$2$2(NewDesktopActivity$2 newDesktopActivity$2) {
        this.parentDialog = newDesktopActivity$2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.parentDialog.dismiss();
    }
}
