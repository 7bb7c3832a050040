/*
 * UI-thread task for a failed barcode download: it hides any overlay and shows a short toast with
 * a fixed message, leaving myBarCode as it was.
 */
package com.meltavex.camera.android.friends.publicaccount;

import com.meltavex.camera.android.utils.Methods;

class PublicAccountBarcodeFragment$5$2
	implements Runnable
{
	private PublicAccountBarcodeFragment$5 responseHandler;

	PublicAccountBarcodeFragment$5$2(PublicAccountBarcodeFragment$5 responseHandler)
	{
		this.responseHandler = responseHandler;
	}

	@Override
	public void run()
	{
		if (this.responseHandler.fragment.hasOverlay())
			this.responseHandler.fragment.hideOverlay();
		Methods.showToast("\u4E0B\u8F7D\u5931\u8D25", false);
	}
}
