/*
 * Background thread that starts the account request for the fragment's user id and stores the
 * returned progress in requestProgress, so a later start or clear() can cancel it.
 */
package com.meltavex.camera.android.friends.publicaccount;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetResponse;

class PublicAccountBarcodeFragment$2 extends Thread
{
	final PublicAccountBarcodeFragment fragment;

	PublicAccountBarcodeFragment$2(PublicAccountBarcodeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		INetResponse response = new PublicAccountBarcodeFragment$2$1(this);
		this.fragment.requestProgress = ServiceProvider.getAccountProgress(String.valueOf(this.fragment.accountItem.userId), response);
	}
}
