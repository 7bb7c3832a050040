/*
 * UI-thread task posted when the account request finishes; it walks the handler chain to the
 * fragment and hides the loading overlay if the fragment has one.
 */
package com.meltavex.camera.android.friends.publicaccount;

class PublicAccountBarcodeFragment$2$1$1$1 implements Runnable
{
	private PublicAccountBarcodeFragment$2$1$1 callback;

	PublicAccountBarcodeFragment$2$1$1$1(PublicAccountBarcodeFragment$2$1$1 callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		if (this.callback.response.thread.fragment.hasOverlay())
			this.callback.response.thread.fragment.hideOverlay();
	}
}
