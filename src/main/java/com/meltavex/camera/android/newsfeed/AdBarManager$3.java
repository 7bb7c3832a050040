/*
 * Response callback passed with the expand-ad close request. Its response method is empty, so the
 * server's reply is ignored.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class AdBarManager$3 implements INetResponse {
	private AdBarManager mAdBarManager;


	AdBarManager$3(AdBarManager m) {
		this.mAdBarManager = m;
	}


	@Override
	public void response(INetRequest req, JsonValue jsonValue) {
	}
}
