/*
 * Hides the overlay after an error reply, but only when one exists and is currently showing.
 */
package com.meltavex.camera.android.barcode;

class BaseBarCodeFragment$8$2 implements Runnable {
	private BaseBarCodeFragment$8 owner;
	BaseBarCodeFragment$8$2(BaseBarCodeFragment$8 owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		if (owner.fragment.hasOverlay() && owner.fragment.isOverlayShowing()) {
			owner.fragment.hideOverlay();
		}
	}
}
