/*
 * Timer task that posts one tick to the dialog's handler on each run. arg1 carries
 * remainingSeconds before the decrement, so a count that starts at 3 sends 3, 2, 1, 0.
 */
package com.meltavex.camera.android.queue;

import android.os.Message;

import java.util.TimerTask;

class ThirdSharePhotoDialog$2 extends TimerTask {
	private ThirdSharePhotoDialog dialog;

	ThirdSharePhotoDialog$2(ThirdSharePhotoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		message.arg1 = this.dialog.remainingSeconds--;
		this.dialog.mHandler.sendMessage(message);
	}
}
