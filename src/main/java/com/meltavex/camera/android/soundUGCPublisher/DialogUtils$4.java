/*
 * Negative-button listener built by createDialog: on each click it fetches the provider's negative
 * action and runs it, and a null action throws.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.DialogInterface;

final class DialogUtils$4 implements DialogInterface.OnClickListener {

    private DialogUtils$ShowAlertDialogInterface alertInterface;

    DialogUtils$4(final DialogUtils$ShowAlertDialogInterface alertInterface) {
        this.alertInterface = alertInterface;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        alertInterface.getNegativeAction();
        alertInterface.getNegativeAction().run();
    }

}
