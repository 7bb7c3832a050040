/*
 * Handles the sender list response: on success it stores the parsed "giftList" in the fragment and
 * posts MyGiftFragment$4$1 to the UI thread, and on failure it posts MyGiftFragment$4$2 with the
 * result.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Handles the sender list response.
 */
class MyGiftFragment$4 implements INetResponse {
    final MyGiftFragment fragment;

    MyGiftFragment$4(MyGiftFragment myGiftFragment) {
        this.fragment = myGiftFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        // The cast assumes the response is a JSON object.
        JsonObject result = (JsonObject) response;
        if (Methods.noError(request, result, false)) {
            // senderInfos holds only the latest page, not the accumulated list.
            this.fragment.senderInfos = GiftSenderInfo.parseList(result.getJsonArray("giftList"));
            this.fragment.runOnUiThread(new MyGiftFragment$4$1(this));
            // Returning here keeps the failure runnable from also being posted.
            return;
        }
        this.fragment.runOnUiThread(new MyGiftFragment$4$2(this, result));
    }
}
