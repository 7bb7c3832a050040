/*
 * Confirming the exit: removes the managed dialog by ID, then finishes the activity.
 */
package com.meltavex.camera.android.soundUGCPublisher;

class DialogUtils$1$3 implements Runnable {
	private DialogUtils$1 outer;

	DialogUtils$1$3(DialogUtils$1 outer) {
		this.outer = outer;
	}

	public void run() {
		outer.activity.removeDialog(outer.dialogId);
		outer.activity.finish();
	}
}
