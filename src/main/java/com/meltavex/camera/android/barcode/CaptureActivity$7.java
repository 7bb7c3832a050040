/*
 * Dismiss listener that posts a restart-preview message to the fragment's capture handler when the
 * dialog closes, so camera scanning continues.
 */
package com.meltavex.camera.android.barcode;

import android.content.DialogInterface;
import android.os.Message;

import com.meltavex.camera.android.plugin.barcode.R;

class CaptureActivity$7 implements DialogInterface.OnDismissListener {
	private CaptureActivity activity;

	CaptureActivity$7(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// restart preview to go on scaning
		Message message = Message.obtain(this.activity.captureHandler,
				R.id.restart_preview);
		// Requires captureHandler to be non-null at dismissal time; onPause sets it to null.
		this.activity.captureHandler.sendMessage(message);
	}
}
