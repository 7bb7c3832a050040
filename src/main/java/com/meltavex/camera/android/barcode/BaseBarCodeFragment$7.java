/*
 * UI-thread end of loadGifData: ends loading, hides the overlay, shows the decoded gif and calls
 * onImageReady.
 */
package com.meltavex.camera.android.barcode;

class BaseBarCodeFragment$7 implements Runnable{

	private BaseBarCodeFragment fragment;

	BaseBarCodeFragment$7(BaseBarCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.isLoadFinished = true;
		if (fragment.hasOverlay()) {
			fragment.hideOverlay();
		}
		fragment.gifView.setGif(fragment.gif);
		fragment.onImageReady();

	}
}
