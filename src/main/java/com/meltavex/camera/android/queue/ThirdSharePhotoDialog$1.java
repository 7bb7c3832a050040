/*
 * Main-looper handler for the dialog's countdown ticks (what 1, arg1 the seconds left). A positive
 * count cancels the timer when no network is connected. At zero it notifies the listener, cancels
 * the timer and dismisses the dialog if it is showing.
 */
package com.meltavex.camera.android.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.camera.android.utils.Methods;

class ThirdSharePhotoDialog$1 extends Handler {
	private ThirdSharePhotoDialog dialog;

	ThirdSharePhotoDialog$1(ThirdSharePhotoDialog dialog, Looper looper) {
		super(looper);
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			int i = msg.arg1;
			if (i > 0) {
				Methods.log("handleMessage");
				if (!Methods.isConnectedAnyNetwork() && this.dialog.timer != null) {
					this.dialog.timer.cancel();
				}
			} else if (i == 0) {
				if (this.dialog.shareClickListener != null) {
					this.dialog.shareClickListener.onTimeout();
				}

				this.dialog.timer.cancel();
				if (this.dialog.getContext() != null && this.dialog.isShowing()) {
					this.dialog.dismiss();
				}
			}
			break;
		default:
			break;
		}
	}
}
