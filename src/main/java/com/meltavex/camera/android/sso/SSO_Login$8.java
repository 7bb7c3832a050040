/*
 * Response handler for the authorization request that SSO_Login.authorize starts. For a JSON
 * object that passes Methods.noError, it returns secret_key, session_key, appid and page_id to the
 * caller with result -1 (RESULT_OK) and finishes the activity. Error replies and non-object
 * replies leave the activity open.
 */
package com.meltavex.camera.android.sso;

import android.content.Intent;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SSO_Login$8 implements INetResponse {
	final SSO_Login loginActivity;

	SSO_Login$8(SSO_Login login) {
		this.loginActivity = login;
	}

	@Override
	public void response(INetRequest request,
			JsonValue value) {
		if ((value instanceof JsonObject)) {
			JsonObject result = (JsonObject) value;
			if (Methods.noError(request, result)) {
				String secretKey = result.getString("secret_key");
				String sessionKey = result.getString("session_key");
				Intent resultIntent = new Intent();
				resultIntent.putExtra("secret_key", secretKey);
				resultIntent.putExtra("session_key", sessionKey);
				resultIntent.putExtra("appid", this.loginActivity.appId);
				// pageId was cached from the app info by SSO_Login$9.
				resultIntent.putExtra("page_id", this.loginActivity.pageId);
				this.loginActivity.setResult(-1, resultIntent);
				this.loginActivity.finish();
			}
		}
		// This is reached after success, error and non-object replies alike, so the progress
		// dialog is dismissed in every case, through the UI thread.
		this.loginActivity.runOnUiThread(new SSO_Login$8$1(this));
	}
}
