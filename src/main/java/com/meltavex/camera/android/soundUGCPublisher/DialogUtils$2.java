/*
 * Positive-button listener built by createDialog: on each click it fetches the provider's positive
 * action and runs it.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.DialogInterface;

final class DialogUtils$2 implements DialogInterface.OnClickListener {

	private DialogUtils$ShowAlertDialogInterface alertInterface;

	DialogUtils$2(final DialogUtils$ShowAlertDialogInterface alertInterface) {
		this.alertInterface = alertInterface;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		alertInterface.getPositiveAction();
		// A null positive action throws here.
		alertInterface.getPositiveAction().run();
	}

}
