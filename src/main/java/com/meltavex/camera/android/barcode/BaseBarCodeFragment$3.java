/*
 * Posted by loadGifFromUrl on a memory-cache hit to mark loading finished and hide the overlay on
 * the UI thread.
 */
package com.meltavex.camera.android.barcode;

class BaseBarCodeFragment$3 implements Runnable {
	private BaseBarCodeFragment fragment;

	BaseBarCodeFragment$3(BaseBarCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.isLoadFinished = true;
		if (fragment.hasOverlay()) {
			fragment.hideOverlay();
		}
	}
}
