/*
 * Posted first in every GIF download reply, so loading ends and the overlay hides whatever the
 * reply holds.
 */
package com.meltavex.camera.android.barcode;

class BaseBarCodeFragment$4$1 implements Runnable{
	private BaseBarCodeFragment$4 owner;
	BaseBarCodeFragment$4$1(BaseBarCodeFragment$4 owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.fragment.isLoadFinished = true; 
		if(owner.fragment.hasOverlay()){
			owner.fragment.hideOverlay();
		}
	}
		
}
