/*
 * Cancel listener that createDialog sets on each dialog. It forwards the event to the provider's
 * listener, which is fetched on every cancel and must not be null.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.DialogInterface;

final class DialogUtils$5 implements DialogInterface.OnCancelListener {

    private DialogUtils$ShowAlertDialogInterface alertInterface;

    DialogUtils$5(final DialogUtils$ShowAlertDialogInterface alertInterface) {
        this.alertInterface = alertInterface;
    }

    public final void onCancel(DialogInterface dialog) {
        alertInterface.getCancelListener().onCancel(dialog);
    }

}
