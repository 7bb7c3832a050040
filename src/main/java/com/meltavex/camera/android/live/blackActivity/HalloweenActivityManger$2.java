/*
 * Response handler for the gift-status request. A failure is left to the base wrapper. A success
 * passes the JSON to a runnable on the activity's UI thread, because the grid's image views must
 * only be changed there.
 */
package com.meltavex.camera.android.live.blackActivity;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class HalloweenActivityManger$2 extends INetResponseWrapper {
	final HalloweenActivityManger manager;
	
	HalloweenActivityManger$2(HalloweenActivityManger manager) {
		this.manager = manager;
	}

	@Override
	public final void onFailure(final INetRequest arg0, final JsonValue arg1) {
		super.onFailure(arg0, arg1);
	}

	@Override
	public final void onSuccess(final INetRequest arg0, final JsonObject jsonObject) {
		manager.mActivity.runOnUiThread(new HalloweenActivityManger$2$1(this, jsonObject));
	}
}
