/*
 * Cancel listener for the decoding progress dialog: interrupts a local-image decode thread that is
 * still alive and drops the fragment's reference to it.
 */
package com.meltavex.camera.android.barcode;

import android.content.DialogInterface;

class CaptureActivity$6 implements DialogInterface.OnCancelListener {
	private CaptureActivity activity;

	CaptureActivity$6(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.activity.decodeLocalImageThread != null
				&& this.activity.decodeLocalImageThread.isAlive()) {
			this.activity.decodeLocalImageThread.interrupt();
			this.activity.decodeLocalImageThread = null;
		}
	}
}
