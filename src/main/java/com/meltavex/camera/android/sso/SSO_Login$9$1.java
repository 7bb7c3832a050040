/*
 * Handles the icon download that SSO_Login$9 requests. Bytes from the img field are kept in
 * appIcon only when Methods.decodeBitmapSafely turns them into a bitmap, so showAppInfo, the
 * retained Bundle and the switch-account intent get only decodable data. The UI update is posted
 * whatever the outcome.
 */
package com.meltavex.camera.android.sso;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SSO_Login$9$1 implements INetResponse {
	final SSO_Login$9 responseOwner;

	SSO_Login$9$1(SSO_Login$9 owner) {
		this.responseOwner = owner;
	}

	@Override
	public void response(INetRequest request,
			JsonValue value) {
		if ((value instanceof JsonObject)) {
			JsonObject result = (JsonObject) value;
			if (Methods.noError(request, result)) {
				byte[] imgData = result.getBytes("img");
				if (imgData != null)
					if (Methods.decodeBitmapSafely(this.responseOwner.loginActivity,
									imgData) != null)
						this.responseOwner.loginActivity.appIcon = imgData;
			}
		}
		// Posted even for error or non-object replies, so the content view still appears, without
		// an icon.
		this.responseOwner.loginActivity
				.runOnUiThread(new SSO_Login$9$1$1(this));
	}
}
