/*
 * Response handler for SSO_Login.requestAppInfo. An error reply posts SSO_Login$9$2 to show the
 * retry state. A good reply stores the JSON as appInfo, caches page_id, and chains a priority-1
 * request for app_icon_url_small, which SSO_Login$9$1 handles.
 */
package com.meltavex.camera.android.sso;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SSO_Login$9 implements INetResponse {
	final SSO_Login loginActivity;

	SSO_Login$9(SSO_Login login) {
		this.loginActivity = login;
	}

	@Override
	public void response(INetRequest request,
			JsonValue value) {
		// A reply that is not a JSON object is dropped, and no UI change is posted.
		if ((value instanceof JsonObject)) {
			JsonObject result = (JsonObject) value;
			if (!Methods.noError(request, result)) {
				this.loginActivity.runOnUiThread(new SSO_Login$9$2(this));
				return;
			}
			this.loginActivity.getInfoFailed = false;
			this.loginActivity.appInfo = result;
			// page_id is returned later to the caller in SSO_Login$8's result intent.
			this.loginActivity.pageId = result.getNum("page_id");
			SSO_Login$9$1 iconCallback = new SSO_Login$9$1(this);
			ServiceProvider.createPriorityRequest(
					result.getString("app_icon_url_small"), iconCallback, 1);
		}
	}
}
