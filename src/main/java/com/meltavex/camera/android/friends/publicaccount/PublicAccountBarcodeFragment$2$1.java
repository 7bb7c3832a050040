/*
 * Raw network callback for the account request; it passes the request and its JSON reply to
 * NetworkHandleFramework.handleResult together with the handler that reads the barcode URL and
 * reports errors.
 */
package com.meltavex.camera.android.friends.publicaccount;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.json.JsonValue;

class PublicAccountBarcodeFragment$2$1
	implements INetResponse
{
	final PublicAccountBarcodeFragment$2 thread;

	PublicAccountBarcodeFragment$2$1(PublicAccountBarcodeFragment$2 thread)
	{
		this.thread = thread;
	}

	public void response(INetRequest request, JsonValue item)
	{
		NetworkHandleFramework.handleResult(request, item, new PublicAccountBarcodeFragment$2$1$1(this));
	}
}
