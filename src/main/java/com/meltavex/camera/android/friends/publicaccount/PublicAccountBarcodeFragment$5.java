/*
 * Image-loader callback for the barcode download. Both outcomes are logged and then moved onto the
 * UI thread, success as a task that stores and shows the bitmap, failure as one that shows a
 * toast. When the fragment has no host activity, nothing is posted, so the overlay stays up and
 * myBarCode is not set.
 */
package com.meltavex.camera.android.friends.publicaccount;

import com.meltavex.camera.android.img.ImageLoader$UiResponse;

import android.graphics.Bitmap;

import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.log.RenrenLog;

class PublicAccountBarcodeFragment$5 extends ImageLoader$UiResponse
{
	final PublicAccountBarcodeFragment fragment;

	public final void onBitmap(Bitmap bitmap)
	{
		RenrenLog.d(PublicAccountBarcodeFragment.TAG, "MyBarCodeFragment.downLoadBarCode uiSuccess");
		if (this.fragment.getHostActivity() != null)
			this.fragment.getHostActivity().runOnUiThread(new PublicAccountBarcodeFragment$5$1(this, bitmap));
	}

	public void failed()
	{
		RenrenLog.d(PublicAccountBarcodeFragment.TAG, "MyBarCodeFragment.downLoadBarCode failed");
		if (this.fragment.getHostActivity() != null)
			this.fragment.getHostActivity().runOnUiThread(new PublicAccountBarcodeFragment$5$2(this));
	}

	PublicAccountBarcodeFragment$5(PublicAccountBarcodeFragment fragment)
	{
		this.fragment = fragment;
	}
}
