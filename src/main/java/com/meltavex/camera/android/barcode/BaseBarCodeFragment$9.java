/*
 * Callback for the request in saveDynamicBarCode. When shouldNotify is true, an error reply toasts
 * the server's error_msg and posts $9$1 to the UI thread; saveDynamicBarCode builds it with false,
 * so there it returns at the flag check.
 */
package com.meltavex.camera.android.barcode;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseBarCodeFragment$9 implements INetResponse{
	private BaseBarCodeFragment fragment;
	private boolean shouldNotify;
	BaseBarCodeFragment$9(BaseBarCodeFragment fragment,boolean shouldNotify){
		this.fragment = fragment;
		this.shouldNotify = shouldNotify;
	}
	
	public void response(INetRequest arg0, JsonValue arg1) {
		new StringBuilder("saveDynamicBarCode response = ").append(arg1.toJsonString());
		if (!shouldNotify) {
			return;
		}
		if (arg1 instanceof JsonObject) {
			JsonObject response = (JsonObject) arg1;
			// A successful reply causes no action.
			if (!Methods.noError(arg0, response)) {
				Methods.showToast(response.getString("error_msg"),	true);
				fragment.runOnUiThread(new BaseBarCodeFragment$9$1(this));
			}
		}
	}
}
