/*
 * Cancel listener for the exit confirmation, reached through DialogUtils$5 when the dialog is
 * cancelled; like declining, it only removes the dialog by ID.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.DialogInterface;

class DialogUtils$1$2 implements DialogInterface.OnCancelListener {
	private DialogUtils$1 outer;

	DialogUtils$1$2(DialogUtils$1 outer) {
		this.outer = outer;
	}

	public void onCancel(DialogInterface dialog) {
		outer.activity.removeDialog(outer.dialogId);
	}
}
