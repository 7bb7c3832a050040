/*
 * Posted by onStatusChanged on the fragment's handler; adds the status value to downloadedBytes
 * unless it is -1.
 */
package com.meltavex.camera.android.barcode;

class BaseBarCodeFragment$4$3 implements Runnable {
	private BaseBarCodeFragment$4 owner;
	private int progress;
	BaseBarCodeFragment$4$3(BaseBarCodeFragment$4 owner, int progress){
		this.owner = owner;
		this.progress = progress;
	}
	@Override
	public void run() {
		if (progress != -1) {
			owner.downloadedBytes += progress;
		}
	}
}
