/*
 * Callback for the request in requestBarCode. On a successful reply it takes the first bar code
 * URL, sets hasBarCodeUrl, starts downloadBarCode on the UI thread and, if shouldSave was given,
 * saves the URL back through saveDynamicBarCode. On an error reply it ends loading, toasts the
 * server message and hides the overlay.
 */
package com.meltavex.camera.android.barcode;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseBarCodeFragment$8 implements INetResponse {
	private long barCodeId;
	final BaseBarCodeFragment fragment;
	private int barCodeType;
	private boolean shouldSave;
	
	BaseBarCodeFragment$8(BaseBarCodeFragment fragment,boolean shouldSave,long barCodeId,int barCodeType){
		this.fragment = fragment; 
		this.shouldSave = shouldSave;
		this.barCodeId = barCodeId;
		this.barCodeType = barCodeType;
	}
	
	public void response(INetRequest arg0, JsonValue arg1) {
		new StringBuilder("getDIYResultUrl response = ").append(arg1.toJsonString());
		// A reply that arrives after the fragment has lost its host activity is ignored.
		if (fragment.getHostActivity() == null) {
			return;
		}
		if (arg1 instanceof JsonObject) {
			JsonObject response = (JsonObject) arg1;
			if (Methods.noError(arg0, response)) {
				JsonArray urlArray = response.getJsonArray("dynamic_two_div_code_url");
				if (urlArray != null) {
					String url = urlArray.get(0).toString();
					if (url != null) {
						fragment.hasBarCodeUrl = true;
						fragment.runOnUiThread(new BaseBarCodeFragment$8$1(this,url));
						// The id and type kept from requestBarCode are sent along with the URL.
						if (shouldSave) {
							fragment.saveDynamicBarCode(barCodeId, url,
									barCodeType, false);
						}
					}
				}
			} else {
				fragment.isLoadFinished = true;
				Methods.showToast(response.getString("error_msg"), true);
				fragment.runOnUiThread(new BaseBarCodeFragment$8$2(this));
			}
		}
	}
}
