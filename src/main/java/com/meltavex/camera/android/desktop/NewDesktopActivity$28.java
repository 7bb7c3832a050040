/*
 * Dialog button listener whose click handler is empty, so a click runs none of its own code.
 */
package com.meltavex.camera.android.desktop;

import android.content.DialogInterface;

 class NewDesktopActivity$28 implements DialogInterface.OnClickListener {
    private NewDesktopActivity activity;

    NewDesktopActivity$28(NewDesktopActivity activity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
