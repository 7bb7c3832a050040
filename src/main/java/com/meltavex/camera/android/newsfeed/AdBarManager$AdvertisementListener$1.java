/*
 * Callback for the regular ads close request. A JSON object response is passed to Methods.noError
 * and the result is not used; any other response is ignored.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class AdBarManager$AdvertisementListener$1 implements INetResponse {
		private AdBarManager$AdvertisementListener mOwner;

		AdBarManager$AdvertisementListener$1(AdBarManager$AdvertisementListener ad) {
			this.mOwner = ad;
		}

@Override
public void response(INetRequest req, JsonValue response) {
if (response instanceof JsonObject) {
final JsonObject obj = (JsonObject) response;
Methods.noError(req, obj, false);
}
}
}
