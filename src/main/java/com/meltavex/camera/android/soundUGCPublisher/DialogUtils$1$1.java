/*
 * Declining the exit confirmation: removes the activity's managed dialog by its ID, and the
 * activity stays open.
 */
package com.meltavex.camera.android.soundUGCPublisher;

class DialogUtils$1$1 implements Runnable {
	private DialogUtils$1 outer;

	DialogUtils$1$1(DialogUtils$1 outer) {
		this.outer = outer;
	}

	public void run() {
		outer.activity.removeDialog(outer.dialogId);
	}
}
