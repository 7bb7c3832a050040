/*
 * UI-thread task for a memory-cache hit: hides the overlay if present, records the bitmap as
 * myBarCode, which makes saving possible, and displays it in barcodeImage.
 */
package com.meltavex.camera.android.friends.publicaccount;

import android.graphics.Bitmap;

class PublicAccountBarcodeFragment$4 implements Runnable
{
	private PublicAccountBarcodeFragment fragment;
	private Bitmap bitmap;

	@Override
	public void run()
	{
		if (this.fragment.hasOverlay())
			fragment.hideOverlay();
		this.fragment.myBarCode = this.bitmap;
		this.fragment.barcodeImage.setImageBitmap(this.bitmap);
	}

	PublicAccountBarcodeFragment$4(PublicAccountBarcodeFragment fragment, Bitmap bitmap)
	{
		this.fragment = fragment;
		this.bitmap = bitmap;
	}
}
