/*
 * Click listener whose onClick does nothing; on an AlertDialog button, a tap would only cause the
 * platform's own dismissal.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.DialogInterface;

final class DialogUtils$3 implements DialogInterface.OnClickListener {

    private DialogUtils$ShowAlertDialogInterface alertInterface;

    DialogUtils$3(final DialogUtils$ShowAlertDialogInterface alertInterface) {
        this.alertInterface = alertInterface;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
