/*
 * Handles the reply to the incremental gift-record request: once the reply passes
 * LiveMethods.noError, its body goes to the manager's gift-list parser, using the mode and refresh
 * flag fixed when this object was built.
 */
package com.meltavex.camera.android.live.giftShow;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveGiftShowManager$1 implements INetResponse {
	private LiveGiftShowManager manager;
	// if true, the gift list of the response is not processed
	private boolean refresh;
	/**
	 * Gift mode for parseGiftList. Modes 0 and 2 walk the list in reverse and skip the current
	 * user's gifts.
	 */
	private int type;

	LiveGiftShowManager$1(LiveGiftShowManager g, int type, boolean refresh) {
		this.manager = g;
		this.type = type;
		this.refresh = refresh;
	}

	/* (non-Javadoc)
	 * @see com.meltavex.camera.net.INetResponse#response(com.meltavex.camera.net.INetRequest, com.meltavex.camera.utils.json.JsonValue)
	 */
	@Override
	public void response(INetRequest request, JsonValue json) {
		JsonObject jsonObj = (JsonObject) json;
		boolean isNoError = LiveMethods.noError(request, jsonObj);
		if(isNoError)
		{
			this.manager.parseGiftList(jsonObj, type, refresh);
		}
	}
}
