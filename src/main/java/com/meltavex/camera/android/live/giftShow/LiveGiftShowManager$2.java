/*
 * Handles the reply to the relative-time gift-record request. A body that passes the error check
 * is parsed in mode 1, so entries keep reply order and the current user's own gifts are included.
 */
package com.meltavex.camera.android.live.giftShow;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 
 * 收到请求的礼物记录，解析后加入礼物队列.
 */
class LiveGiftShowManager$2 implements INetResponse {
	private LiveGiftShowManager manager;
	LiveGiftShowManager$2(LiveGiftShowManager g) {
		this.manager = g;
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
			this.manager.parseGiftList(jsonObj, 1, false);
		}		
	}
}
