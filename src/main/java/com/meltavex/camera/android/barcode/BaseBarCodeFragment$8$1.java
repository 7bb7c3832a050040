/*
 * Runs downloadBarCode on the UI thread with the URL that $8 took from the reply.
 */
package com.meltavex.camera.android.barcode;

class BaseBarCodeFragment$8$1 implements Runnable {
	private BaseBarCodeFragment$8 owner;
	private String url;
	BaseBarCodeFragment$8$1(BaseBarCodeFragment$8 owner,String url){
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		owner.fragment.downloadBarCode(this.url);
	}
}
