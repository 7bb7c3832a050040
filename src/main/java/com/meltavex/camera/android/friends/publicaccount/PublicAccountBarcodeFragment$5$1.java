/*
 * UI-thread task for a finished barcode download; it does the same as the cache-hit path, hiding
 * any overlay, storing the bitmap in myBarCode so saving becomes possible, and showing it in
 * barcodeImage.
 */
package com.meltavex.camera.android.friends.publicaccount;

import android.graphics.Bitmap;

class PublicAccountBarcodeFragment$5$1
	implements Runnable
{
	private Bitmap bitmap;
	private PublicAccountBarcodeFragment$5 responseHandler;

	PublicAccountBarcodeFragment$5$1(PublicAccountBarcodeFragment$5 responseHandler, Bitmap bitmap)
	{
		this.responseHandler = responseHandler;
		this.bitmap = bitmap;
	}

	@Override
	public void run()
	{
		if (this.responseHandler.fragment.hasOverlay())
			this.responseHandler.fragment.hideOverlay();
		this.responseHandler.fragment.myBarCode = this.bitmap;
		this.responseHandler.fragment.barcodeImage.setImageBitmap(this.bitmap);
	}
}
