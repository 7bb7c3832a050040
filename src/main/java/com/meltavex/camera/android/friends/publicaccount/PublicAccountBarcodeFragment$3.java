/*
 * Describes the barcode image to the image loader, which uses one object for both the memory-cache
 * lookup and the download, so the URL returned as source picks the cached bitmap.
 */
package com.meltavex.camera.android.friends.publicaccount;

import com.meltavex.camera.android.img.ImageLoader$Request;

import com.meltavex.camera.android.img.ImageLoader;

/**
 * Loader request for the barcode image: type 5, no resource id, and downloading allowed.
 */
class PublicAccountBarcodeFragment$3 extends ImageLoader$Request
{
	private PublicAccountBarcodeFragment fragment;
	private String url;

	public final int getType()
	{
		return 5;
	}

	public final int getResId()
	{
		return 0;
	}

	public final String getSource()
	{
		// Holds the two_div_code_url value from the account response.
		return this.url;
	}

	public final boolean isAllowDownload()
	{
		return true;
	}

	PublicAccountBarcodeFragment$3(PublicAccountBarcodeFragment fragment, String url)
	{
		this.url = url;
	}
}
