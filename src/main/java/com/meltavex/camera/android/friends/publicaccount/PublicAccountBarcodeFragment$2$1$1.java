/*
 * Reacts to the parsed account reply. On success it reads the barcode URL stored under
 * "two_div_code_url" and hands it to the fragment's loadBarCode, which starts the image download.
 * On error, codes -97 and -99 have their message replaced by a fixed string resource before an
 * error dialog is shown on the host activity. onFinally posts the overlay-hiding task to the UI
 * thread.
 */
package com.meltavex.camera.android.friends.publicaccount;

import com.meltavex.camera.net.NetworkHandleFramework$INetworkHandler;

import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.json.JsonObject;

class PublicAccountBarcodeFragment$2$1$1 implements NetworkHandleFramework$INetworkHandler
{
	final PublicAccountBarcodeFragment$2$1 response;

	PublicAccountBarcodeFragment$2$1$1(PublicAccountBarcodeFragment$2$1 response)
	{
		this.response = response;
	}

	public final void onFinally()
	{
		this.response.thread.fragment.getHostActivity().runOnUiThread(new PublicAccountBarcodeFragment$2$1$1$1(this));
	}

	public final void onSuccess(JsonObject result)
	{
		String barcodeUrl = result.getString("two_div_code_url");
		PublicAccountBarcodeFragment.loadBarCode(this.response.thread.fragment, barcodeUrl);
	}

	public final void onError(int errorCode, String msg)
	{
		if ((errorCode == -97) || (errorCode == -99))
			msg = this.response.thread.fragment.getResources().getString(2131230731);
		NetworkHandleFramework.showErrorDialog(this.response.thread.fragment.getHostActivity(), msg);
	}
}
