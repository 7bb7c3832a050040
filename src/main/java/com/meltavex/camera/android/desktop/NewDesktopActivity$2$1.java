/*
 * Click handler on the ad image. It logs an operation record, opens the ad's jump URL in the
 * in-app web view and closes the ad dialog.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

class NewDesktopActivity$2$1 implements View.OnClickListener {
    private NewDesktopActivity$2 parentDialog;

    NewDesktopActivity$2$1(NewDesktopActivity$2 newDesktopActivity$2) {
        this.parentDialog = newDesktopActivity$2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The log entry with tag "Aa" under "Xn" is committed before navigating.
        OpLog.create("Xn").setTag("Aa").commit();
        InnerWebViewFragment.open(this.parentDialog.activity, this.parentDialog.jumpUrl);
        this.parentDialog.dismiss();
    }
}
