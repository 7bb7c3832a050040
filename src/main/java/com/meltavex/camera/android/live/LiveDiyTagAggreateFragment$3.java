/*
 * Success handler shared by both subscription requests; only a response whose result field equals
 * 1 toggles local state, and any other or null response leaves the flag and button unchanged.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class LiveDiyTagAggreateFragment$3 extends INetResponseWrapper {
	final LiveDiyTagAggreateFragment fragment;

	LiveDiyTagAggreateFragment$3(LiveDiyTagAggreateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(INetRequest request, JsonObject response) {
        if (response != null && (int) response.getNum("result") == 1) {
           this.fragment.activity.runOnUiThread(new LiveDiyTagAggreateFragment$3$1(this));
        }
	}
}
