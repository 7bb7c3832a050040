/*
 * Reads the user's gift-pack reply into manager fields that the tick runnable consumes: whether a
 * pack exists, the wait before fetching, the countdown, and the product. A reply that fails the
 * error check leaves every field unchanged. When the pack block carries no product, the old
 * product stays stored.
 */
package com.meltavex.camera.android.live.giftShow;

import com.meltavex.camera.android.live.giftPack.GiftPackProductInfo;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Receives the user's gift pack information from the server.
 *
 */
class LiveGiftShowManager$4 implements INetResponse {
	
	final LiveGiftShowManager manager;
	
	LiveGiftShowManager$4(LiveGiftShowManager g) {
		manager = g;
	}
	
	/* (non-Javadoc)
	 * @see com.meltavex.camera.net.INetResponse#response(com.meltavex.camera.net.INetRequest, com.meltavex.camera.utils.json.JsonValue)
	 */
	@Override
	public void response(INetRequest request, JsonValue json) {
		JsonObject jsonObj = (JsonObject) json;
        if (!LiveMethods.noError(request, jsonObj)) {
            return;
        }

        manager.hasGiftPack = jsonObj.getBool("hasGiftPack");
        // A missing stayTime becomes -1, and the tick runnable only fetches when stayTime > 0, so
        // the timed fetch stays off.
        manager.stayTime = (int) jsonObj.getNum("stayTime", -1);
        JsonObject userGiftPack = jsonObj.getJsonObject("userGiftPack");
        if (userGiftPack != null) {
            manager.countDown = (int) userGiftPack.getNum("countDown", 0);
            // When the product is absent and a pack countdown is already running, the view is
            // hidden. That is view work, so it is posted to the UI thread rather than run on this
            // callback.
            JsonObject productInfoObj = userGiftPack.getJsonObject("giftPackProduct");
            if (productInfoObj != null) {
                manager.giftPackProduct = GiftPackProductInfo.fromJson(productInfoObj);
            }else if(manager.giftPackManager.isTimerRunning()){
                //如果已经有礼包计时器在运行了，就去掉礼包
            	manager.activity.runOnUiThread(new LiveGiftShowManager$4$1(this));
            }
        }		
	}
}
